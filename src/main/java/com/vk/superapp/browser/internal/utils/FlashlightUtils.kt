package com.vk.superapp.browser.internal.utils

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.Camera
import com.vk.permission.PermissionHelper
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import java.util.Objects

object FlashlightUtils {

    /** Current camera to toggle flashlight in */
    var camera: Camera? = null

    /** Preview texture needed to bind to camera surface */
    var previewTexture: SurfaceTexture? = null

    /** Scheduler on which the flashlight state is read and toggled */
    val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.single()

    /**
     * Asks for the camera permission and emits whether it was granted,
     * or false when the activity is finishing or destroyed
     */
    fun ensureCameraPermission(activity: Activity, emitter: SingleEmitter<Boolean>) {
        // A disposed emitter means nobody is listening any more, so no permission dialog is shown.
        if (!emitter.isDisposed) {
            // A finishing or destroyed activity gets no permission request; it emits false
            // instead, so the Single still completes.
            if (!activity.isFinishing && !activity.isDestroyed) {
                PermissionHelper.requestPermissions(
                    activity as androidx.fragment.app.FragmentActivity,
                    PermissionHelper.cameraPermissions,
                    R.string.vk_permissions_camera_flashlight,
                    R.string.vk_permissions_camera_flashlight,
                    { emitter.onSuccess(true) },
                    { emitter.onSuccess(false) })
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * The torch state is read on [scheduler] first. The permission flow runs only when the torch
     * is on or enabled is true; otherwise SUCCESS is emitted without touching the camera.
     */
    fun enableFlashlightIfNeeded(enabled: Boolean, activity: Activity): SingleFlatMap<Boolean, EnableFlashlightResult> {
        return SingleFlatMap<Boolean, EnableFlashlightResult>(
            SingleFromCallable(FlashlightStateCallable())
                .subscribeOn(scheduler)
        ) { currentStatus ->
            if (currentStatus || enabled) {
                requestPermissionAndEnable(enabled, activity)
            } else {
                Single.just(EnableFlashlightResult.SUCCESS)
            }
        }
    }

    /**
     * Asks for the camera permission and, if it is granted, toggles the flashlight on [scheduler]
     * @param enabled whether the flashlight should be turned on
     * @param activity .. need this in order to show permission dialog
     */
    fun requestPermissionAndEnable(enabled: Boolean, activity: Activity): SingleFlatMap<Boolean, EnableFlashlightResult> {
        // The permission request runs on its own scheduler, while the toggle always runs on
        // [scheduler], the thread openCamera expects.
        return SingleFlatMap<Boolean, EnableFlashlightResult>(
            SingleCreate<Boolean> {
                ensureCameraPermission(activity, it)
            }.subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        ) { permissionGranted ->
            if (permissionGranted) {
                val toggleCompletable = CompletableSubscribeOn(
                    CompletableFromAction(FlashlightToggleAction(enabled)),
                    Objects.requireNonNull(scheduler, "scheduler is null")
                )
                // SUCCESS is emitted only after the toggle completes; if the toggle throws, the
                // Single fails with that error instead.
                SingleDelayWithCompletable(Single.just(EnableFlashlightResult.SUCCESS), toggleCompletable)
            } else {
                Single.just(EnableFlashlightResult.NO_PERMISSIONS)
            }
        }
    }

    /**
     * Creates a new camera and binds a new surface to it
     * Should be called within the same thread “scheduler” variable points to
     */
    fun openCamera() {
        // Failures are only logged. camera keeps whatever was assigned before the throw, so
        // callers check it for null afterwards.
        try {
            // Camera.open() returns null when the device has no back-facing camera.
            camera = Camera.open()
            // The preview is bound to an offscreen texture so it can start without a visible
            // surface.
            previewTexture = SurfaceTexture(0)
            camera?.setPreviewTexture(previewTexture)
            camera?.startPreview()
        } catch (throwable: Throwable) {
            WebLogger.warn("error: $throwable")
        }
    }

    enum class EnableFlashlightResult {
        SUCCESS,
        NO_PERMISSIONS
    }
}
