// Stand-in for a graph node with its config.
package graph;

public class Node {
    public Object config;
}
