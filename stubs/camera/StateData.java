// Stand-in for the camera library's observable state.
package camera;

import androidx.lifecycle.Observer;

import java.util.HashSet;
import java.util.Set;

public class StateData {
    public final Set<Object> observers = new HashSet<>();

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void removeListener(StateListener listener) {
        observers.remove(listener);
    }
}
