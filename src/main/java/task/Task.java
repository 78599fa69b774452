package task;

/**
 * Implementers report a count through getCount.
 */
public interface Task {
    int getCount();
}
