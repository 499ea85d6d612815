/*
 * Generic event that pairs an EventId with an optional payload of type T. The one-argument
 * constructor leaves data null, and setData returns this so a payload can be chained onto
 * construction.
 */
package cn.bravalin.module_base.event;

public class EventMessage<T> {
    private EventId eventId;
    private T data;

    public EventMessage(EventId eventId) {
        this.eventId = eventId;
    }
    public EventMessage(EventId eventId, T data) {
        this.eventId = eventId;
        this.data = data;
    }

    public EventId getEventId() {
        return eventId;
    }

    public void setEventId(EventId eventId) {
        this.eventId = eventId;
    }

    public T getData() {
        return data;
    }

    public EventMessage<T> setData(T data) {
        this.data = data;
        return this;
    }
}
