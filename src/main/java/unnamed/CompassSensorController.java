/*
 * Bundles the compass settings and sensor with the context passed to its base component.
 * Construction only stores them.
 */
package unnamed;

import android.content.Context;

import com.evlezo.compass.core.base.CompassSensor;

public final class CompassSensorController extends ContextComponent {

  public final CompassSettings settings;
  public final CompassSensor sensor;


  public CompassSensorController(Context context, CompassSettings settings, CompassSensor sensor) {
    super(context);

    this.settings = settings;
    this.sensor = sensor;
  }



}
