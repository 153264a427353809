/*
 * Graph kinds numbered 1 to 6. getTypeGraph maps a number back to its kind and falls back to BAC1
 * for unknown numbers such as 0.
 */
package com.dorvanex.caculator.enum_app;

public enum TYPE_GRAPH {
    BAC1(1),
    BAC2(2),
    BAC3(3),
    CIRCLE(4),
    AMU_X(5),
    LOG(6);

    private int _id;

    private TYPE_GRAPH(int id) {
        _id = id;
    }

    public int get_id() {
        return _id;
    }

    public static TYPE_GRAPH getTypeGraph(int id) {
        for (TYPE_GRAPH type_graph : TYPE_GRAPH.values()) {
            if (type_graph.get_id() == id) return type_graph;
        }
        return BAC1;
    }
}
