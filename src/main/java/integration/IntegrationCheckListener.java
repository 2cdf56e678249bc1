/*
 * Turns the transfer manager's answer to the integration check into a result for the caller.
 * onResponse reports a FAILED result that carries the response text. onError parses the reply,
 * passes its session data to the modules, sets the registry's ready flag and reports what the
 * registry builds from the params. Both paths end in report, which logs the message and then calls
 * the consumer.
 */
package integration;

import diagnostics.SessionEvent2;

import games.my.mrgs.MRGSIntegrationCheckResult;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.ModuleManager;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.optional.Consumer;

import registry.ComponentRegistry;

/**
 * Waits for the backend's "checkIntegration" reply, lets the modules read it and reports.
 */
public final class IntegrationCheckListener implements MRGSTransferManager.TransferResultListener {
    public final ComponentRegistry registry;
    public final ModuleManager modules;
    public final MRGServiceParams params;
    public final Consumer<MRGSIntegrationCheckResult> callback;

    public IntegrationCheckListener(ComponentRegistry registry, ModuleManager modules, MRGServiceParams params,
                                    Consumer<MRGSIntegrationCheckResult> callback) {
        this.registry = registry;
        this.modules = modules;
        this.params = params;
        this.callback = callback;
    }

    /** Failure path of the transfer manager. */
    @Override
    public void onResponse(MRGSMap request, String response, MRGSMap data) {
        report(new IntegrationCheckResult(MRGSIntegrationCheckResult.Status.FAILED, "checkIntegration request failed: " + response));
    }

    /** Success path of the transfer manager: the reply body. */
    @Override
    public void onError(MRGSMap request, String reply) {
        MRGSMap message = MRGSJson.mapWithString(reply);
        // If the parsed map holds a "response" map, that inner map goes to the modules; otherwise
        // the whole parsed map does, and that is null when mapWithString gives null.
        Object response = message != null ? message.get("response") : null;
        modules.onSessionChanged(new SessionEvent2(response instanceof MRGSMap ? (MRGSMap) response : message));
        registry.resultReady = true;
        report(registry.buildResult(params));
    }

    private void report(IntegrationCheckResult result) {
        MRGSLog.d(result.message);
        // A null consumer is allowed, and the result is then only logged.
        if (callback != null) {
            callback.accept(result);
        }
    }
}
