/*
 * Adds stack operations: push links a new node before head and pop unlinks head, so the most
 * recent push comes off first.
 */
package app.collections;

public final class LinkedStack extends LinkedQueue {
    public final void push(Object obj) {
        Node node = head;
        Node newNode = new Node(obj);
        int oldSize = size;
        if (oldSize == 0) {
            head = newNode;
            tail = newNode;
        } else {
            newNode.next = node;
            node.prev = newNode;
            head = newNode;
        }
        size = oldSize + 1;
    }

    public final Object pop() {
        return remove(head);
    }
}
