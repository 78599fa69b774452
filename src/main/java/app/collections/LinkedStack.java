package app.collections;

/**
 * Stack built on the same list: push and pop both work at the head, so items leave in reverse
 * order of pushing.
 */
public final class LinkedStack extends LinkedQueue {
    public final void push(Object obj) {
        Node node = head;
        Node node2 = new Node(obj);
        int i = size;
        if (i == 0) {
            head = node2;
            tail = node2;
        } else {
            node2.next = node;
            node.prev = node2;
            head = node2;
        }
        size = i + 1;
    }

    /**
     * Returns null when empty, as remove does.
     */
    public final Object pop() {
        Node node = head;
        return remove(node);
    }
}
