// Stand-in for the tasks library's failure listener.
package tasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
