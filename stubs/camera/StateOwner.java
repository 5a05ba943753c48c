// Stand-in for the camera library's camera info: owns the camera's state.
package camera;

public class StateOwner {
    public final StateData state = new StateData();

    public StateData getStateSource() {
        return state;
    }

    public StateData getStateData() {
        return state;
    }
}
