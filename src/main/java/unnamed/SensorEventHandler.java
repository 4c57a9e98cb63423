/*
 * Routes Android sensor events into a shared tracker, with the processing chosen by the mode fixed
 * at construction. Mode 0 low-pass filters acceleration into a unit gravity direction. Once the
 * magnetic vector is seeded, it also builds a tilt quaternion, levels the field, scores magnetic
 * disturbance and writes a combined orientation. Mode 1 turns angular rate into incremental
 * rotations and decides when the pending anchor is adopted. Mode 2 smooths the magnetic vector.
 * Modes 0 to 2 cast the target to OrientationTracker and talk only through its fields, so mode 0
 * produces orientation only after mode 2 has run on the same tracker. Any other mode publishes a
 * moving average of the reading magnitude to a SmoothedSensor.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

public final class SensorEventHandler implements SensorEventListener {
    /**
     * Cast per event to OrientationTracker for modes 0 to 2 and to SmoothedSensor otherwise; a
     * mismatched type throws ClassCastException on the first event.
     */
    public final LiveData target;
    public final int mode;

    public SensorEventHandler(LiveData target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void handleAccelerometerAccuracy(Sensor sensor, int accuracy) {
    }

    private final void handleGyroscopeAccuracy(Sensor sensor, int accuracy) {
    }

    private final void handleMagneticAccuracy(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Every handler has an empty body, so accuracy changes have no effect here; accuracy
        // reaches the default path only through SensorEvent.accuracy.
        switch (mode) {
            case 0: {
                handleAccelerometerAccuracy(sensor, accuracy);
                break;
            }
            case 1: {
                handleGyroscopeAccuracy(sensor, accuracy);
                break;
            }
            case 2: {
                handleMagneticAccuracy(sensor, accuracy);
                break;
            }
            case 3: {
                handleFieldStrengthAccuracy(sensor, accuracy);
                break;
            }
            default:
                break;
        }
    }

    private final void handleFieldStrengthAccuracy(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent e) {
        // Modes 0 to 2 drop null events, events with fewer than three values and NaN components;
        // the default path checks only for null.
        switch (mode) {
            case 0: {
                if (e == null) {
                    return;
                }
                if (e.values == null) {
                    return;
                }
                if (e.values.length < 3) {
                    return;
                }
                if (Float.isNaN(e.values[0]) || Float.isNaN(e.values[1]) || Float.isNaN(e.values[2])) {
                    return;
                }

                OrientationTracker tracker = (OrientationTracker) target;

                // The first warmupSamples readings only advance the counter, so the filter is
                // seeded from later readings.
                if (tracker.accelSampleCount < tracker.warmupSamples) {
                    ++tracker.accelSampleCount;
                    return;
                }

                float rawX = e.values[0], rawY = e.values[1], rawZ = e.values[2];
                // Trust the reading less the further its magnitude is from standard gravity
                float mag = (float) Math.sqrt(rawX * rawX + rawY * rawY + rawZ * rawZ);
                float diff = Math.abs(mag - 9.80665f);
                float reliability = MathUtils.clamp(1.0f - (diff / 3.0f), 0.0f, 1.0f);
                // alpha slides from 0.0008 at reliability 0 to smoothingFactor at reliability 1;
                // e.g. a magnitude of 11.3 gives a diff of about 1.49, a reliability of about 0.50
                // and an alpha about halfway between the two.
                float alpha = (tracker.smoothingFactor - 0.0008f) * reliability + 0.0008f;
                if (tracker.gravityInitialized) {
                    float invAlpha = 1.0f - alpha;
                    tracker.gravity[0] = rawX * alpha + tracker.gravity[0] * invAlpha;
                    tracker.gravity[1] = rawY * alpha + tracker.gravity[1] * invAlpha;
                    tracker.gravity[2] = rawZ * alpha + tracker.gravity[2] * invAlpha;
                } else {
                    // The first reading after warm-up seeds the filter directly instead of
                    // blending with whatever the array held.
                    tracker.gravity[0] = rawX;
                    tracker.gravity[1] = rawY;
                    tracker.gravity[2] = rawZ;
                    tracker.gravityInitialized = true;
                }
                // The filtered vector is remapped into gravityDirection and scaled to unit length
                // there; later steps read only this unit direction.
                RotationUtils.remap(tracker.gravity, tracker.gravityDirection, tracker.displayRotation);
                float rX = tracker.gravityDirection[0], rY = tracker.gravityDirection[1], rZ = tracker.gravityDirection[2];
                float rMag = (float) Math.sqrt(rX * rX + rY * rY + rZ * rZ);
                tracker.gravityDirection[0] /= rMag;
                tracker.gravityDirection[1] /= rMag;
                tracker.gravityDirection[2] /= rMag;

                long prev = tracker.lastAccelTimestamp;
                long deltaNs = 0L;
                // A negative previous timestamp means unseeded, so the sample proceeds and seeds
                // it. A backwards step or a gap over one second logs, unseeds and returns before
                // the orientation step, although the gravity filter above has already taken in the
                // sample.
                if (prev < 0L ||
                        (deltaNs = e.timestamp - prev) < 0L || deltaNs > 1000000000L) {
                    if (prev >= 0L) {
                        Logger.log(tracker, "timeskip " + (deltaNs / 1000000L));
                        tracker.lastAccelTimestamp = -1L;
                        return;
                    }
                }
                tracker.lastAccelTimestamp = e.timestamp;

                // Orientation is built only after the mode 2 path has seeded tracker.magnetic.
                if (tracker.magneticInitialized) {
                    float qx = tracker.gravityDirection[0], qy = tracker.gravityDirection[1], qz = tracker.gravityDirection[2];
                    // (−qy, qx, 0, 1+qz) is the shortest-arc quaternion taking +z onto the gravity
                    // direction, and normalizing makes it a unit rotation; for g = (0,0,1) it is
                    // (0,0,0,2), which normalizes to identity.
                    float cos = qz + 1.0f;
                    Quaternion quat = tracker.tilt;
                    // Gravity points straight down: keep the previous tilt axis if there is one
                    if (!(cos > 1.0e-6f) && !(qx * qx + qy * qy > 1.0e-12f)) {
                        float prevX = quat.x, prevY = quat.y;
                        if (prevX * prevX + prevY * prevY > 1.0e-12f) {
                            quat.set(prevX, prevY, 0.0f, 0.0f);
                            quat.normalize();
                        } else {
                            // For gravity near (0,0,−1) the arc is 180° and its axis is undefined,
                            // so w = 0 with the x axis serves as the fallback turn.
                            quat.set(1.0f, 0.0f, 0.0f, 0.0f);
                        }
                    } else {
                        quat.set(-qy, qx, 0.0f, cos);
                        quat.normalize();
                    }
                    // The smoothed field is remapped and then rotated about the unit gravity axis
                    // by magneticRotationDegrees.
                    RotationUtils.remap(tracker.magnetic, tracker.remappedMagnetic, tracker.displayRotation);
                    float[] rotated = tracker.correctedMagnetic;
                    float[] source = tracker.remappedMagnetic;
                    float degrees = tracker.magneticRotationDegrees;
                    float[] axis = tracker.gravityDirection;

                    float[] mat = TempBuffers.matrix;
                    // TempBuffers.matrix is a static buffer, so it stays locked while the rotation
                    // matrix is built and read.
                    synchronized (mat) {
                        Matrix.setRotateM(mat, 0, degrees, axis[0], axis[1], axis[2]);
                        float sx = source[0], sy = source[1], sz = source[2];
                        // Matrix stores column-major, so elements 0, 4 and 8 form the first row,
                        // and c0 to c2 are the matrix times the source vector.
                        float m0 = mat[0], m4 = mat[4], m8 = mat[8];
                        float c0 = sx * m0 + sy * m4 + sz * m8;
                        m0 = mat[1]; m4 = mat[5]; m8 = mat[9];
                        float c1 = sx * m0 + sy * m4 + sz * m8;
                        m0 = mat[2]; m4 = mat[6]; m8 = mat[10];
                        float c2 = sx * m0 + sy * m4 + sz * m8;
                        rotated[0] = c0;
                        rotated[1] = c1;
                        rotated[2] = c2;
                    }

                    Quaternion ref = tracker.tilt;
                    float[] point = tracker.correctedMagnetic;
                    float[] v0 = tracker.levelMagnetic;
                    // Negating x, y and z gives the conjugate, which is the inverse of the unit
                    // tilt, so the result is the field levelled with gravity mapped onto +z.
                    float vx = -ref.x;
                    float vy = -ref.y;
                    float vz = -ref.z;
                    float vw = ref.w;
                    float px = point[0], py = point[1], pz = point[2];
                    // Rotate the point by the conjugate of the tilt quaternion
                    float cx = 2.0f * (vy * pz - vz * py);
                    float cy = 2.0f * (vz * px - vx * pz);
                    float cz = 2.0f * (vx * py - vy * px);
                    // This is p' = p + w·t + v×t with t = 2(v×p), the expanded form of q·p·q* for
                    // a unit quaternion.
                    v0[0] = vy * cz + (vw * cx + px) - vz * cy;
                    v0[1] = vz * cx + (vw * cy + py) - vx * cz;
                    v0[2] = vx * cy + (vw * cz + pz) - vy * cx;

                    if (tracker.fusionEnabled) {
                        float[] lo = tracker.referenceMagnetic;
                        boolean makeNew = false;
                        float score = tracker.disturbanceScore;
                        // The first fused sample becomes the reference and clears the score.
                        if (!tracker.referenceInitialized) {
                            lo[0] = v0[0];
                            lo[1] = v0[1];
                            lo[2] = v0[2];
                            tracker.referenceInitialized = true;
                            score = 0.0f;
                            tracker.disturbanceScore = 0.0f;
                        } else {
                            // The field counts as disturbed when its horizontal direction or strength drifts from the reference
                            float lox = lo[0], loy = lo[1];
                            float vlen = (float) Math.sqrt(v0[0] * v0[0] + v0[1] * v0[1]);
                            float loLen = (float) Math.sqrt(lox * lox + loy * loy);
                            boolean badVec = false;
                            // The angle is checked only when both horizontal lengths exceed 1e-6,
                            // which keeps the division away from zero.
                            if (vlen > 1.0e-6f && loLen > 1.0e-6f) {
                                float dot = v0[0] * lo[0] + v0[1] * lo[1];
                                float cosA = MathUtils.clamp(dot / (vlen * loLen), -1.0f, 1.0f);
                                float angleDeg = (float) Math.acos(cosA) * 180.0f / (float) Math.PI;
                                badVec = angleDeg > 5.0f;
                            }

                            float curMag = (float) Math.sqrt(v0[0] * v0[0] + v0[1] * v0[1] + v0[2] * v0[2]);
                            float loMag2 = (float) Math.sqrt(lo[0] * lo[0] + lo[1] * lo[1] + lo[2] * lo[2]);
                            boolean badMag = false;
                            if (loMag2 > 1.0e-6f) {
                                float ratio = Math.abs(curMag - loMag2) / loMag2;
                                badMag = ratio > 0.1f;
                            }

                            // The score rises by 1 for each disturbed sample and falls by 0.15 for
                            // each clean one, with a floor of 0. From 0, four disturbed samples in
                            // a row reach 4 and trigger; one disturbed sample takes seven clean
                            // ones to drain.
                            if (badVec || badMag) {
                                score = score + 1.0f;
                                tracker.disturbanceScore = score;
                            } else {
                                score = Math.max(0.0f, score - 0.15f);
                                tracker.disturbanceScore = score;
                            }
                            makeNew = score >= 4.0f;
                            // The reference keeps moving 2% of the way toward the field on every
                            // sample, even while disturbed; a gap of 10 shrinks to about 10·0.98^n
                            // after n samples.
                            float t = 0.02f;
                            lo[0] = (v0[0] - lo[0]) * t + lo[0];
                            lo[1] = (v0[1] - lo[1]) * t + lo[1];
                            lo[2] = (v0[2] - lo[2]) * t + lo[2];
                            if (makeNew) {
                                tracker.disturbanceScore = 0.0f;
                            }
                        }
                        if (makeNew) {
                            // This time opens the 3-second window in mode 1 during which gyro
                            // increments accumulate instead of the pending anchor being adopted.
                            tracker.lastDisturbanceTime = SystemClock.elapsedRealtime();
                        }
                    }

                    if (tracker.fusionEnabled && tracker.headingLock.active) {
                        // A NaN x in lockedHeading means no locked heading is stored.
                        if (!Float.isNaN(tracker.lockedHeading.x)) {
                            tracker.heading.copyFrom(tracker.lockedHeading);
                        } else {
                            // Builds a rotation about z by angles[0] radians from its half-angle
                            // sine and cosine.
                            float halfYaw = tracker.angles[0] * 0.5f;
                            Quaternion ref2 = tracker.heading;
                            ref2.set(0.0f, 0.0f, (float) Math.sin(halfYaw), (float) Math.cos(halfYaw));
                            // 180000000000 ns is 180 s of accumulated gyro time; after that a
                            // trusted gyro ends the lock and clears lockOffset.
                            if (tracker.lockTimeoutEnabled && tracker.gyroTrusted && tracker.gyroTimeNs > 180000000000L) {
                                tracker.headingLock.active = false;
                                tracker.lockOffset = 0.0f;
                            }
                        }
                    } else {
                        float[] alignVec = tracker.levelMagnetic;
                        float ax = alignVec[0];
                        float ay = alignVec[1];
                        float scale = tracker.halfAngleScale;
                        float perpX = -ax;
                        float perpY = ay;
                        float perpLen = perpX * perpX + perpY * perpY;
                        Quaternion halfRot = tracker.heading;
                        // With h = (ax, ay) and |h|² in perpLen, for ay ≥ 0 w is √((1 +
                        // ay/|h|)/2), the half-angle cosine between h and +y, and z is derived
                        // from it. For ay < 0, z is taken from √((1 − ay/|h|)/2) and w is derived
                        // instead. Either root covers at least |h|², so the divisions stay away
                        // from zero unless h itself is zero.
                        if (ay >= 0.0f) {
                            float sqrtLen = (float) Math.sqrt(perpLen);
                            float hyp = (float) Math.sqrt(sqrtLen * ay + perpLen);
                            float sqrt2Len = (float) Math.sqrt(perpLen * 2.0f);
                            halfRot.set(0.0f, 0.0f, perpX / (scale * hyp), hyp / sqrt2Len);
                        } else {
                            float sqrtLen2 = (float) Math.sqrt(perpLen);
                            float hyp2 = (float) Math.sqrt(perpLen - ay * sqrtLen2);
                            float sqrt3Len = (float) Math.sqrt(perpLen * 2.0f);
                            halfRot.set(0.0f, 0.0f, hyp2 / sqrt3Len, perpX / (scale * hyp2));
                        }
                    }

                    // Combines tilt with heading, renormalizes, then negates the vector part so
                    // the conjugate is stored.
                    Quaternion qOut = tracker.orientation;
                    qOut.copyFrom(tracker.tilt);
                    qOut.multiply(tracker.heading);
                    qOut.normalize();
                    qOut.x = -qOut.x;
                    qOut.y = -qOut.y;
                    qOut.z = -qOut.z;
                }
                break;
            }
            case 1: {
                // Temporaries are tracker-owned arrays reused on every event; only the
                // three-element unit array is allocated per event.
                OrientationTracker tracker = (OrientationTracker) target;
                float[] wxyz = tracker.quaternionBuffer;
                float[] q = tracker.rotationVector;
                float[] raw = tracker.remappedGyro;
                Quaternion qOut = tracker.gyroDelta;

                if (e == null) {
                    return;
                }
                if (e.values == null) {
                    return;
                }
                if (e.values.length < 3) {
                    return;
                }
                if (Float.isNaN(e.values[0]) || Float.isNaN(e.values[1]) || Float.isNaN(e.values[2])) {
                    return;
                }

                long last = tracker.lastGyroTimestamp;
                long deltaNs = 0L;
                // Unlike mode 0, the first sample only seeds the timestamp and returns, since
                // there is no interval yet. A backwards step or a gap over one second logs and
                // unseeds, so the next sample seeds again.
                if (last < 0L ||
                        (deltaNs = e.timestamp - last) < 0L || deltaNs > 1000000000L) {
                    if (last < 0L) {
                        tracker.lastGyroTimestamp = e.timestamp;
                        return;
                    }
                    Logger.log(tracker, "timeskip " + (deltaNs / 1000000L));
                    tracker.lastGyroTimestamp = -1L;
                    return;
                }

                RotationUtils.remap(e.values, raw, tracker.displayRotation);
                // Turn the angular rate over the interval into a rotation vector
                float dt = (deltaNs * 1.0e-9f) / 2.0f;
                float[] unit = new float[3];
                float gx = raw[0], gy = raw[1], gz = raw[2];
                float gLen = (float) Math.sqrt(gx * gx + gy * gy + gz * gz);
                // At a near-zero rate the axis stays zero, so q is about (0, 0, 0, 1), the
                // identity.
                if (gLen > 1.0e-9f) {
                    unit[0] = raw[0] / gLen;
                    unit[1] = raw[1] / gLen;
                    unit[2] = raw[2] / gLen;
                }
                double gAngle = gLen * dt;
                float sinA = (float) Math.sin(gAngle);
                float cosA = (float) Math.cos(gAngle);
                q[0] = unit[0] * sinA;
                q[1] = unit[1] * sinA;
                q[2] = unit[2] * sinA;
                q[3] = cosA;

                // getQuaternionFromVector writes w first, and set receives it last, matching the
                // x, y, z, w order used with set elsewhere.
                SensorManager.getQuaternionFromVector(wxyz, q);
                qOut.set(wxyz[1], wxyz[2], wxyz[3], wxyz[0]);
                // gyroOrientation takes in every increment, whatever the fusion state.
                tracker.gyroOrientation.multiply(qOut);

                if (tracker.fusionEnabled) {
                    // While the gyro is untrusted, or within 3 s of a disturbance or reset,
                    // increments accumulate in gyroSinceReference and their time in gyroTimeNs,
                    // which feeds the 180 s heading-lock timeout in mode 0; otherwise the pending
                    // anchor is adopted.
                    if (!tracker.gyroTrusted || SystemClock.elapsedRealtime() - tracker.lastDisturbanceTime < 3000L || SystemClock.elapsedRealtime() - tracker.lastResetTime < 3000L) {
                        tracker.gyroSinceReference.multiply(qOut);
                        tracker.gyroTimeNs += deltaNs;
                    } else {
                        tracker.anchor = tracker.pendingAnchor;
                    }
                }

                // The timestamp advances only after a fully processed sample.
                tracker.lastGyroTimestamp = e.timestamp;
                break;
            }
            case 2: {
                OrientationTracker tracker = (OrientationTracker) target;
                if (e == null) {
                    return;
                }
                if (e.values == null) {
                    return;
                }
                if (e.values.length < 3) {
                    return;
                }
                if (Float.isNaN(e.values[0]) || Float.isNaN(e.values[1]) || Float.isNaN(e.values[2])) {
                    return;
                }

                // Same warm-up skip as mode 0, but with its own counter.
                if (tracker.magneticSampleCount < tracker.warmupSamples) {
                    ++tracker.magneticSampleCount;
                    return;
                }

                float rawX = e.values[0], rawY = e.values[1], rawZ = e.values[2];
                float[] cur = tracker.magnetic;
                // A plain low-pass with a fixed smoothingFactor, unlike mode 0's
                // reliability-weighted alpha; the first reading seeds it and sets
                // magneticInitialized, which enables the orientation step of mode 0.
                if (tracker.magneticInitialized) {
                    float alpha = tracker.smoothingFactor;
                    float invAlpha = 1.0f - alpha;
                    cur[0] = rawX * alpha + cur[0] * invAlpha;
                    cur[1] = rawY * alpha + cur[1] * invAlpha;
                    cur[2] = rawZ * alpha + cur[2] * invAlpha;
                } else {
                    cur[0] = rawX;
                    cur[1] = rawY;
                    cur[2] = rawZ;
                    tracker.magneticInitialized = true;
                }

                long prev = tracker.lastMagneticTimestamp;
                long deltaNs;
                // The interval only detects gaps, and by then the smoothed value has already taken
                // in the sample.
                if (prev >= 0L &&
                        ((deltaNs = e.timestamp - prev) < 0L || deltaNs > 1000000000L)) {
                    Logger.log(tracker, "timeskip " + (deltaNs / 1000000L));
                    tracker.lastMagneticTimestamp = -1L;
                    return;
                }
                tracker.lastMagneticTimestamp = e.timestamp;
                break;
            }
            default: {
                if (e == null) {
                    return;
                }
                // No length or NaN check is made here, so values must hold at least three entries.
                SmoothedSensor tracker = (SmoothedSensor) target;
                MovingWindow window = tracker.movingWindow.getValue();
                float rawX = e.values[0], rawY = e.values[1], rawZ = e.values[2];
                float mag = (float) Math.sqrt(rawX * rawX + rawY * rawY + rawZ * rawZ);
                // head is where the next sample goes, tail marks the oldest, and count stops
                // growing at maxCount.
                int size = window.capacity;
                float[] ring = window.buffer;
                int count = window.count;
                // Once full, drop the oldest sample from the running sum
                if (count == window.maxCount) {
                    window.sum -= ring[window.tail];
                    if (++window.tail >= size) {
                        window.tail = 0;
                    }
                }
                ring[window.head] = mag;
                if (++window.head >= size) {
                    window.head = 0;
                }
                if (count < window.maxCount) {
                    count = count + 1;
                    window.count = count;
                }
                window.sum += mag;
                // Averages over count samples; e.g. with maxCount 3, magnitudes 10, 11 and 12 give
                // 11, and a following 13 evicts 10 to give 12.
                float avg = (float) (window.sum / (double) count);
                // The cast truncates, so an average of 11.9 is published as 11.
                int smoothed = (int) avg;
                int accuracy = e.accuracy;
                // An event is published only when the whole-number average or the accuracy
                // changes, so fluctuations within one unit stay silent.
                if (smoothed != tracker.lastValue || accuracy != tracker.lastAccuracy) {
                    tracker.lastValue = smoothed;
                    tracker.lastAccuracy = accuracy;
                    tracker.publish(new AccuracyEvent(smoothed, accuracy));
                }
                break;
            }
        }
    }
}
