/*
 * Discovers optional modules listed in MRGSModules by class name, creates them by reflection,
 * initializes each one, and remembers those that also act as Lifecycle2, UserIdReceiver or
 * IntentCallbacks. Config and session events are then passed to every stored module that
 * implements ModuleListener. The listener methods do nothing until initModules has filled the
 * modules list.
 */
package games.my.mrgs.internal;

import registry.ComponentRegistry;
import diagnostics.ConfigEvent;
import diagnostics.ModuleListener;
import diagnostics.SessionEvent2;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGServiceParams;
import lifecycle.Lifecycle2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In this class, we initialise all service modules and notify them about updates
 */
public final class ModuleManager implements ModuleListener {
    /**
     * Holds every created module, including ones whose initialisation returned false or threw.
     */
    public ArrayList modules = new ArrayList<>();
    public Lifecycle2 appsFlyerProvider;
    public IntentCallbacks mobTracking;
    public UserIdReceiver userIdReceiver;
    /** Run before each tracked ad revenue event when a module sets it. */
    public lifecycle.PendingWork pendingWork;

    /**
     * This method will initialise all MRGService modules
     *
     * @param service {@link MRGServiceImpl} instance
     * @param options instance of {@link MRGServiceParams}
     * @param root    first map passed to each module
     * @param user    second map passed to each module
     */
    public final void initModules(MRGServiceImpl service, MRGServiceParams options, HashMap root, HashMap user) {
        // Runs only while the list is empty. If no module class exists, the list stays empty and a
        // later call scans again.
        if (modules.isEmpty()) {
            // initialize all modules and add them to the list
            final ArrayList<Module> modules = new ArrayList<>(MRGSModules.values().length);
            for (MRGSModules module : MRGSModules.values()) {
                // The full class name is the entry's package path and class name joined by a dot.
                String moduleName = module.path + '.' + module.moduleName;
                if (Reflection.classExists(moduleName)) {
                    // createInstance returns a holder with a null target when construction fails,
                    // and such modules are skipped.
                    Object target = Reflection.createInstance(moduleName).target;
                    if (target != null) {
                        modules.add((Module) target);
                    }
                }
            }
            // The field is replaced before any module is initialized, so a repeat call made during
            // initialisation sees a non-empty list and returns.
            this.modules = modules;
            for (Module module : modules) {
                try {
                    if (module.initialize(service, options, root, user)) {
                        MRGSLog.d(String.format("Module %s (%s) was initialised", module.getName(), module.getVersion()));
                        // One module may fill several of these fields. When several modules match
                        // the same type, the last one initialized wins.
                        if (module instanceof Lifecycle2) {
                            appsFlyerProvider = (Lifecycle2) module;
                            MRGSLog.d("ModuleManger: AppsFlyerProvider was found");
                        }

                        if (module instanceof UserIdReceiver) {
                            userIdReceiver = (UserIdReceiver) module;
                        }

                        if (module instanceof IntentCallbacks) {
                            mobTracking = (IntentCallbacks) module;
                            MRGSLog.d("MobTrackingBridge was found");
                        }

                    } else {
                        MRGSLog.d("Couldn't initialise module " + module.getName() + "!!!");
                        // A false result clears the registry's initialised flag, while a thrown
                        // error is recorded as a named failure instead.
                        ComponentRegistry.getInstance().initialised = false;
                    }
                } catch (Throwable e) {
                    MRGSLog.error("Couldn't initialise module " + module.getName() + " : " + e.getMessage());
                    ComponentRegistry.getInstance().registerFailure(module.getName(), e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onConfigChanged(ConfigEvent event) {
        // Modules receive events in MRGSModules order, whatever their initialisation result was.
        for (Object module : modules) {
            if (module instanceof ModuleListener) {
                ((ModuleListener) module).onConfigChanged(event);
            }
        }
    }

    @Override
    public final void onSessionChanged(SessionEvent2 event) {
        for (Object module : modules) {
            if (module instanceof ModuleListener) {
                ((ModuleListener) module).onSessionChanged(event);
            }
        }
    }
}
