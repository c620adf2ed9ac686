// Stand-in for play-services-tasks' listener executor type (shrunk package).
package m4;

import java.util.concurrent.Executor;

public interface ListenerExecutor extends Executor {
}
