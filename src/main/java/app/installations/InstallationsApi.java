/*
 * Task-based access to deleting the installation and fetching its id and token.
 */
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsApi {

    Task<Void> delete();

    Task<String> getId();

    Task getToken();

}
