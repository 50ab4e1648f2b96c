/*
 * Turns a card result into a FileUploadTask for this handler's event type and runs it on the
 * shared executor, so handle returns without waiting for the task.
 */
package unnamed;

import java.util.Map;

public final class EventResultHandler implements CardListener
{
    private EventType           eventType;
    private ExecutorHolder hub;

    public EventResultHandler(ExecutorHolder hub, EventType pdfEntry)
    {
        this.hub = hub;
        this.eventType = pdfEntry;
    }

    @Override
    public final void handle(final Object result)
    {
        FileUploadTask task;
        ExecutorHolder h;
        EventType p;
        Map entry;
        
        h = this.hub;
        // The result must be a Map; anything else makes this cast throw ClassCastException.
        entry = (Map) result;
        p = this.eventType;
        
        task = new FileUploadTask(h, entry, p);
        h.executor.submit(task);
    }
}
