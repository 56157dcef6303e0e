/*
 * Plain mutable holder of four integers (a total and a done task count, and two gold counts) with
 * getters and setters that do no checks, so each value is 0 until set and nothing ties the counts
 * to one another.
 */
package cmj.app_mine.data;

public class MakeGoldData
{
    private int totalTask;
    private int doTask;
    private int makedGold;
    private int unmakeGold;

    public int getTotalTask()
    {
        return totalTask;
    }

    public void setTotalTask(int totalTask)
    {
        this.totalTask = totalTask;
    }

    public int getDoTask()
    {
        return doTask;
    }

    public void setDoTask(int doTask)
    {
        this.doTask = doTask;
    }

    public int getMakedGold()
    {
        return makedGold;
    }

    public void setMakedGold(int makedGold)
    {
        this.makedGold = makedGold;
    }

    public int getUnmakeGold()
    {
        return unmakeGold;
    }

    public void setUnmakeGold(int unmakeGold)
    {
        this.unmakeGold = unmakeGold;
    }
}
