package event;

/**
 * RxBus 上传递的事件：code 区分事件，type 为附带的类型（1003 事件里是单位 agid），data 为数据。
 */
public class EventMessage<T> {
    private final int code;
    private final int type;
    private final T data;

    public EventMessage(int code, int type, T data) {
        this.code = code;
        this.type = type;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    /**
     * 与 getType 是同一个值：1003 事件用它携带单位 agid
     */
    public int getAgid() {
        return type;
    }

    public T getData() {
        return data;
    }
}
