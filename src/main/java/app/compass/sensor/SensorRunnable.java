package app.compass.sensor;

import android.hardware.SensorManager;

/**
 * Polling step for OrientationViewModel. Kind 0 computes azimuth, kind 1 computes level, and
 * anything else publishes pressure. Each step re-posts itself while its polling flag is set.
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
                OrientationViewModel orientationViewModel = owner;
                // accelValues and magnetValues stay empty until the first sensor event.
                // getRotationMatrix fills both matrices and returns false when it cannot, which
                // skips publishing.
                if ((!(orientationViewModel.rotationMatrix.length == 0)) && (!(orientationViewModel.inclinationMatrix.length == 0)) && (!(orientationViewModel.accelValues.length == 0)) && (!(orientationViewModel.magnetValues.length == 0)) && SensorManager.getRotationMatrix(orientationViewModel.rotationMatrix, orientationViewModel.inclinationMatrix, orientationViewModel.accelValues, orientationViewModel.magnetValues)) {
                    if (!(orientationViewModel.magnetValues.length == 0)) {
                        float[] inclination = orientationViewModel.inclinationMatrix;
                        float[] rotation = orientationViewModel.rotationMatrix;
                        float[] magnet = orientationViewModel.magnetValues;
                        // This is row 1 of the inclination matrix dotted with the rotation matrix
                        // times the raw magnetic vector. With both matrices as identity, the value
                        // is magnet[1].
                        value = (((rotation[0] * inclination[3]) + (rotation[3] * inclination[4]) + (rotation[6] * inclination[5])) * magnet[0])
                                + (((rotation[1] * inclination[3]) + (rotation[4] * inclination[4]) + (rotation[7] * inclination[5])) * magnet[1])
                                + (((rotation[2] * inclination[3]) + (rotation[5] * inclination[4]) + (rotation[8] * inclination[5])) * magnet[2]);
                    } else {
                        value = 0.0f;
                    }
                    orientationViewModel.pitchLiveData.setValue(Float.valueOf(value));
                }
                // Clearing levelPolling stops the loop after this run. The delay is pollDelayMs,
                // which defaults to 200 ms.
                if (orientationViewModel.levelPolling) {
                    orientationViewModel.handler.postDelayed(this, orientationViewModel.pollDelayMs);
                    return;
                }
                return;
            default:
                // Publishes the last stored pressure whether or not a new reading has arrived.
                OrientationViewModel pressureViewModel = owner;
                pressureViewModel.pressureLiveData.setValue(Float.valueOf(pressureViewModel.pressure));
                if (pressureViewModel.pressurePolling) {
                    pressureViewModel.handler.postDelayed(this, 200L);
                    return;
                }
                return;
            case 0:
                OrientationViewModel compassViewModel = owner;
                if ((!(compassViewModel.rotationMatrix.length == 0)) && (!(compassViewModel.inclinationMatrix.length == 0)) && (!(compassViewModel.accelValues.length == 0)) && (!(compassViewModel.magnetValues.length == 0)) && SensorManager.getRotationMatrix(compassViewModel.rotationMatrix, compassViewModel.inclinationMatrix, compassViewModel.accelValues, compassViewModel.magnetValues)) {
                    if (!(compassViewModel.accelValues.length == 0)) {
                        float[] gravity = compassViewModel.accelValues;
                        float[] rotation = compassViewModel.rotationMatrix;
                        // This is the raw accelerometer vector dotted with row 2 of the rotation
                        // matrix. With an identity matrix it equals gravity[2].
                        value = (gravity[0] * rotation[6]) + (gravity[1] * rotation[7]) + (gravity[2] * rotation[8]);
                    } else {
                        value = 0.0f;
                    }
                    compassViewModel.azimuthLiveData.setValue(Float.valueOf(value));
                }
                if (compassViewModel.compassPolling) {
                    compassViewModel.handler.postDelayed(this, 200L);
                    return;
                }
                return;
        }
    }
}
