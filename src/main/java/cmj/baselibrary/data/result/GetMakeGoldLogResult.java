/*
 * Plain holder for one task's reward, daily cap and progress.
 */
package cmj.baselibrary.data.result;

/**
 * 今日一项赚金币任务：每次得 money 金币，每天最多 limit 次，今日已做 count 次
 */
public class GetMakeGoldLogResult {

    private String title;
    private int money;
    private int limit;
    /**
     * Remaining tries today are limit minus count. For example, limit 5 and count 3 leave 2.
     * Nothing here stops count from exceeding limit.
     */
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
