package ru.valledex.lkkcomu.utils

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.Logger

/**
 * The camera flash used as a torch while the meter is read in the dark. The torch goes off when the
 * [fragment]'s view is destroyed; its state survives a recreation through the saved state.
 */
class TorchManager(context: Context, private val fragment: Fragment) {

    /**
     * Null without a camera service, and then the torch never turns on.
     */
    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager

    private val torchLiveData = MutableLiveData(false)

    val torchData: LiveData<Boolean> get() = torchLiveData

    /** Turning it on needs the camera permission; a device without a flash keeps it off. */
    var torch: Boolean
        get() = torchLiveData.value == true
        set(value) {
            // On is recorded only if the flash really switched on. Off is always recorded, even if
            // switching off failed.
            val applied = value && setTorchMode(true)
            if (!value) setTorchMode(false)
            torchLiveData.value = applied
        }

    init {
        // The owner becomes null when the view is destroyed, so the torch is switched off then.
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            if (owner == null && torch) torch = false
        }
    }

    fun toggleTorch() {
        torch = !torch
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_TORCH, torch)
    }

    fun onViewStateRestored(savedState: Bundle) {
        // Goes through the setter, so a torch that cannot come back on is stored as off.
        torch = savedState.getBoolean(KEY_TORCH, false)
    }

    private fun setTorchMode(enabled: Boolean): Boolean {
        val manager = cameraManager ?: return false
        return try {
            // The first camera that reports a flash is used; without one the torch stays off.
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return false
            manager.setTorchMode(cameraId, enabled)
            true
        } catch (e: CameraAccessException) {
            Logger.e(e)
            false
        } catch (e: SecurityException) {
            Logger.e(e)
            false
        }
    }

    private companion object {
        const val KEY_TORCH = "torch_enabled"
    }
}
