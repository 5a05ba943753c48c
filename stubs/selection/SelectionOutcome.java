// Stand-in for the player library's selection result.
package selection;

public class SelectionOutcome {
}
