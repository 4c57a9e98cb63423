/*
 * Maps EntryKind ordinals to switch case numbers: ordinal 1 gives case 1, ordinal 0 gives case 2,
 * and every other ordinal stays 0.
 */
package unnamed;

public abstract class EntryKindSwitchMap
{
  public static final int[] $SwitchMap$unnamed$EntryKind;
  
  static
  {
    int[] ordinals = new int[EntryKind.values().length];
    try
    {
      ordinals[1] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ordinals[0] = 2;
    }
    catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$EntryKind = ordinals;
  }
}
