/*
 * Holds the app's custom Android permission names as string constants in a nested permission
 * class, in the same shape as Android's Manifest.permission.
 */
package io.dcloud.H53FD5693;

public final class Manifest {
	public final static class permission {
		public static final String H53FD5693 = "getui.permission.GetuiService.io.dcloud.H53FD5693";
		public static final String MESSAGE = "io.dcloud.H53FD5693.push.permission.MESSAGE";
		public static final String C2D_MESSAGE = "io.dcloud.H53FD5693.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE = "io.dcloud.H53FD5693.permission.MIPUSH_RECEIVE";
		public static final String PROCESS_PUSH_MSG = "io.dcloud.H53FD5693.permission.PROCESS_PUSH_MSG";
	 }
}
