/*
 * Each run reads the owner's latest raw sensor arrays and flags and publishes one value to the
 * owner's LiveData. It then reposts itself on the owner's handler while the matching polling flag
 * is set. Nothing here starts the loop: a caller must post or run the task once. Each run
 * publishes before it checks the flag, so clearing the flag still allows one last value.
 */
package app.compass.sensor;

import android.hardware.SensorManager;

/**
 * Polling step for OrientationViewModel. Kind 0 computes acceleration, kind 1 computes magnetic
 * strength, and anything else publishes pressure. Each step re-posts itself while its polling
 * flag is set.
 */
public final class SensorRunnable implements Runnable {
    public final int kind;

    public final OrientationViewModel owner;

    public SensorRunnable(OrientationViewModel orientationViewModel, int value) {
        this.kind = value;
        owner = orientationViewModel;
    }

    @Override
    public final void run() {
        float value;
        switch (kind) {
            case 1:
                OrientationViewModel strengthViewModel = owner;
                // Publishing is skipped until both raw arrays have data and getRotationMatrix
                // succeeds, which it does not do, for example, in free fall. The task still
                // reposts below.
                if ((!(strengthViewModel.rotationMatrix.length == 0)) && (!(strengthViewModel.inclinationMatrix.length == 0)) && (!(strengthViewModel.accelValues.length == 0)) && (!(strengthViewModel.magnetValues.length == 0)) && SensorManager.getRotationMatrix(strengthViewModel.rotationMatrix, strengthViewModel.inclinationMatrix, strengthViewModel.accelValues, strengthViewModel.magnetValues)) {
                    if (!(strengthViewModel.magnetValues.length == 0)) {
                        float[] inclination = strengthViewModel.inclinationMatrix;
                        float[] rotation = strengthViewModel.rotationMatrix;
                        float[] magnet = strengthViewModel.magnetValues;
                        // Rotates the raw magnetic vector into world axes with rotationMatrix and
                        // takes its component along the inclination matrix's second row. With both
                        // matrices set to identity, the result is just magnet[1].
                        value = (((rotation[0] * inclination[3]) + (rotation[3] * inclination[4]) + (rotation[6] * inclination[5])) * magnet[0])
                                + (((rotation[1] * inclination[3]) + (rotation[4] * inclination[4]) + (rotation[7] * inclination[5])) * magnet[1])
                                + (((rotation[2] * inclination[3]) + (rotation[5] * inclination[4]) + (rotation[8] * inclination[5])) * magnet[2]);
                    } else {
                        value = 0.0f;
                    }
                    strengthViewModel.strengthLiveData.setValue(Float.valueOf(value));
                }
                // Clearing strengthPolling stops the loop after this run. The delay is pollDelayMs,
                // which defaults to 200 ms.
                if (strengthViewModel.strengthPolling) {
                    strengthViewModel.handler.postDelayed(this, strengthViewModel.pollDelayMs);
                    return;
                }
                return;
            default:
                OrientationViewModel pressureViewModel = owner;
                // Publishes the stored pressure every 200 ms, repeating the same value when no new
                // event came in.
                pressureViewModel.pressureLiveData.setValue(Float.valueOf(pressureViewModel.pressure));
                if (pressureViewModel.pressurePolling) {
                    pressureViewModel.handler.postDelayed(this, 200L);
                    return;
                }
                return;
            case 0:
                OrientationViewModel accelerationViewModel = owner;
                if ((!(accelerationViewModel.rotationMatrix.length == 0)) && (!(accelerationViewModel.inclinationMatrix.length == 0)) && (!(accelerationViewModel.accelValues.length == 0)) && (!(accelerationViewModel.magnetValues.length == 0)) && SensorManager.getRotationMatrix(accelerationViewModel.rotationMatrix, accelerationViewModel.inclinationMatrix, accelerationViewModel.accelValues, accelerationViewModel.magnetValues)) {
                    if (!(accelerationViewModel.accelValues.length == 0)) {
                        float[] gravity = accelerationViewModel.accelValues;
                        float[] rotation = accelerationViewModel.rotationMatrix;
                        // The dot product of raw acceleration with the rotation matrix's third
                        // row, the world up axis. Lying flat with an identity matrix and (0, 0,
                        // 9.81) gives 9.81.
                        value = (gravity[0] * rotation[6]) + (gravity[1] * rotation[7]) + (gravity[2] * rotation[8]);
                    } else {
                        value = 0.0f;
                    }
                    accelerationViewModel.accelerationLiveData.setValue(Float.valueOf(value));
                }
                if (accelerationViewModel.accelerationPolling) {
                    accelerationViewModel.handler.postDelayed(this, 200L);
                    return;
                }
                return;
        }
    }
}
