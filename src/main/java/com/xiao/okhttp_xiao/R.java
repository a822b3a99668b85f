package com.xiao.okhttp_xiao;

public final class R {
	public static final class string{
		public static final int app_name=0x7f070029;
		public static final int loading=0x7f07006b;
	}
	public static final class layout{
		public static final int progressdialog=0x7f040062;
	}
}
