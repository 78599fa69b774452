package buffer;

/**
 * One pooled 8 KiB buffer chunk (as okio's Segment, which is not public): the read position, the
 * write limit, whether its data is shared, and the links to its neighbours.
 */
public final class Chunk {
    /**
     * Unread bytes lie from pos up to limit, so pos never exceeds limit.
     */
    public int pos;
    public int limit;
    public boolean shared;
    public Chunk next;
    public Chunk prev;
}
