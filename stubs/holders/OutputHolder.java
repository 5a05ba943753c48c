// Stand-in for a holder of outputs.
package holders;

public class OutputHolder {
    public Object outputs;
}
