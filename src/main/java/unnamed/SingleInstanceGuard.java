/*
 * Stops a second copy of the application from running by testing a recorded process id, unless
 * multiple instances are allowed. createProcessInfoJson stores the current process id and start
 * time as JSON. parseProcessInfo reads that JSON back into a ProcessInfo. checkInstance tests the
 * id in a ProcessInfo with ProcessUtils.isProcessRunning.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

final class SingleInstanceGuard implements InstanceGuard {
  private boolean allowMultiple;

  SingleInstanceGuard(boolean allowMultiple) {
    this.allowMultiple = allowMultiple;
  }

  /**
   * If the recorded process is still running, shows a message naming its id and then calls
   * StringUtils.exit. A null process id throws NullPointerException when unboxed.
   */
  @Override
  public final void checkInstance(ProcessInfo processInfo) {
    if (this.allowMultiple) {
      return;
    }
    int processId = processInfo.getProcessId().intValue();
    if (ProcessUtils.isProcessRunning(processId)) {
      DialogUtils.showMessage(null, "Masina mai ruleaza o instanta a aplicatiei! Inchideti manual procesul " + processId + " !!", UiStrings.nuPotContinua);
      StringUtils.exit();
    }
  }

  @Override
  public final String[] getModuleNames() {
    return new String[] { "dever" };
  }

  @Override
  public final ProcessInfo parseProcessInfo(String json) {
    // Writing and parsing both build Gson with the same adapter factory, so the JSON they produce
    // and read matches.
    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
    return gson.fromJson(json, ProcessInfo.class);
  }

  @Override
  public final String createProcessInfoJson(int processId) {
    ProcessInfo info = new ProcessInfo();
    info.setProcessId(Integer.valueOf(processId));
    info.setStartedAt(Formatters.DATE_TIME_SECONDS_MILLIS_FORMAT.format(new Date()));
    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
    return gson.toJson(info);
  }
}
