/*
 * Sorts a stream eagerly. The constructor drains the upstream stage into a doubly linked list of
 * Node entries ordered by an int key, and next then pops from the head. Each element's key is
 * comparable.compareTo(element).
 */
package com.tencent.game.util.stream;

public class SortedPipeline<T> extends Pipeline<T, T> {

    /**
     * Shadows the parent's preview, which stays null here; next and hasMore are overridden, so the
     * parent's chained pull is never used.
     */
    private Pipeline<?, T> preview;

    private Comparable<? super T> comparable;

    private Node<T> nodeStart;

    protected SortedPipeline(Pipeline<?, T> pre, Comparable<? super T> comparable) {
        this.preview = pre;
        this.comparable = comparable;
        this.sort();
    }

    /**
     * 开始排序
     */
    private void sort() {
        while (preview.hasMore()) {
            T o = preview.next();
            int order = comparable.compareTo(o);

            Node<T> n = new Node<T>(order, o, null, null);

            if (nodeStart == null) {
                nodeStart = n;
                continue;
            }

            // Walks from the head and inserts before the first node with a strictly larger key,
            // else appends; equal keys keep arrival order, e.g. keys 3, 1, 3 yield 1, the first 3,
            // then the second 3.
            Node<T> head = nodeStart;
            while (head != null) {
                if (order < head.sort) {
                    if (head.prev != null) {
                        n.prev = head.prev;
                        head.prev.next = n;
                    } else {
                        nodeStart = n;
                    }
                    n.next = head;
                    head.prev = n;
                    break;
                }

                if (head.next == null) {
                    head.next = n;
                    n.prev = head;
                    break;
                }

                head = head.next;
            }
        }
    }

    @Override
    T next() {
        // Requires hasMore to be true first; on an empty list nodeStart is null and this throws.
        Node<T> start = nodeStart;
        nodeStart = nodeStart.next;
        if (nodeStart != null) {
            nodeStart.prev = null;
        }
        return start.val;
    }

    @Override
    boolean hasMore() {
        return nodeStart != null;
    }

    /**
     * 双向列表
     *
     * @param <T>
     */
    private class Node<T> {
        private int sort; //排序顺序
        private T val;

        private Node<T> prev;
        private Node<T> next;

        public Node(int sort, T val, Node<T> prev, Node<T> next) {
            this.sort = sort;
            this.val = val;
            this.prev = prev;
            this.next = next;
        }
    }

}
