/*
 * Broadcasts posted events through one shared serialized subject; subscribers filter by class, and
 * clear completes every current subscription.
 */
package event;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * 全局事件总线：post 发出的事件送给此刻所有按类型订阅的观察者。
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * volatile so post and toObservable see the subject that clear last installed.
     */
    private volatile Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 只接收 eventType 类型的事件；订阅时才连到总线，所以 clear 之后订阅的照常接收。
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return Observable.defer(() -> bus.ofType(eventType));
    }

    /**
     * 结束当前所有订阅（观察者收到 onComplete），之后的 post 只送给新的订阅。
     */
    public synchronized void clear() {
        // The new subject is swapped in before the old one completes, so posts made from
        // onComplete handlers reach the new subject.
        Subject<Object> old = bus;
        bus = PublishSubject.create().toSerialized();
        old.onComplete();
    }
}
