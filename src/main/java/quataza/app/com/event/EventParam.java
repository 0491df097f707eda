/*
 * Immutable id and value pair posted through EventBus; both fields are set once in the
 * constructor.
 */
package quataza.app.com.event;

/**
 * EventBus 事件：一对 id 和值，如选中的抵用券（券 id，抵扣金额）
 */
public class EventParam {
    private String id;
    private String name;

    public EventParam(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
