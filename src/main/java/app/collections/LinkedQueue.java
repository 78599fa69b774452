/*
 * Keeps a doubly linked list whose public head, tail and size fields subclasses change directly.
 * enqueue appends at the tail, removeTail takes from the tail, and remove unlinks any given node
 * whether it is the head, the tail or in the middle. Emptiness is judged only by size, so every
 * method that relinks nodes also adjusts size by one to keep it in step with the links.
 */
package app.collections;

public class LinkedQueue {
    public Node head = null;
    public Node tail = null;
    public int size = 0;

    public static final class Node {
        public Node prev = null;
        public Node next = null;
        public Object value;

        public Node(Object obj) {
            this.value = obj;
        }
    }

    public final void enqueue(Object obj) {
        Node node = tail;
        Node newNode = new Node(obj);
        // When the list is empty the new node becomes both head and tail, so both ends are
        // non-null whenever size is above zero.
        int oldSize = size;
        if (oldSize == 0) {
            head = newNode;
            tail = newNode;
        } else {
            newNode.prev = node;
            node.next = newNode;
            tail = newNode;
        }
        size = oldSize + 1;
    }

    /**
     * Removes the tail, the most recently enqueued entry, so this behaves last
     * in, first out. Returns null when empty, which cannot be told apart from a stored null.
     */
    public final Object removeTail() {
        Node last = this.tail;
        if (size == 0) {
            return null;
        }
        Object obj = last.value;
        // With one element the tail is also the head, so this branch clears both ends and leaves
        // an empty list.
        if (last == this.head) {
            Node node = this.head.next;
            this.head = node;
            if (node == null) {
                this.tail = null;
            } else {
                node.prev = null;
            }
        } else if (last == this.tail) {
            Node previous = this.tail.prev;
            this.tail = previous;
            previous.next = null;
        } else {
            last.prev.next = last.next;
            last.next.prev = last.prev;
        }
        size--;
        return obj;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final String toString() {
        // The starting capacity of six characters per entry is only a guess, since the buffer
        // grows as needed. The result looks like "[a, b]", or "[]" when empty.
        StringBuffer stringBuffer = new StringBuffer(size * 6);
        stringBuffer.append("[");
        Node node = head;
        if (node != null) {
            stringBuffer.append(node.value);
            node = node.next;
        }
        while (node != null) {
            stringBuffer.append(", ");
            stringBuffer.append(node.value);
            node = node.next;
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    public final Object remove(Node node) {
        if (size == 0) {
            return null;
        }
        // The node must belong to this list. Removing b from [a, b, c] links a to c in both
        // directions.
        Object obj = node.value;
        Node first = head;
        if (node == first) {
            Node next = first.next;
            head = next;
            if (next == null) {
                tail = null;
            } else {
                next.prev = null;
            }
        } else if (node == tail) {
            tail = tail.prev;
            tail.next = null;
        } else {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        size--;
        return obj;
    }
}
