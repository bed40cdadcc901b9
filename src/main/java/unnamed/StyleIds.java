/*
 * Holds style resource ids as int constants. The last one is assigned in a static initializer, so
 * unlike the others it is not a compile-time constant and is read at run time rather than inlined
 * into callers.
 */
package unnamed;

public final class StyleIds {
  public static final int TextAppearance_Compat_Notification = 2131951986;
  public static final int TextAppearance_Compat_Notification_Info = 2131951987;
  public static final int TextAppearance_Compat_Notification_Line2 = 2131951989;
  public static final int TextAppearance_Compat_Notification_Time = 2131951992;
  public static final int TextAppearance_Compat_Notification_Title = 2131951994;
  public static final int Widget_Compat_NotificationActionContainer = 2131952228;
  public static final int Widget_Compat_NotificationActionText = 2131952229;
  public static final int Widget_Support_CoordinatorLayout;

  static {
    Widget_Support_CoordinatorLayout = 2131952355;
  }
}
