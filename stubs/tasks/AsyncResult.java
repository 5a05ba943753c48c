// Stand-in for the tasks library's task result.
package tasks;

public class AsyncResult {
}
