package code.qiao.com.tipsview;

public final class R {
	public static final class attr {
		public static final int item_color = 2130903262;
		public static final int item_icon = 2130903263;
		public static final int text = 2130903456;
		public static final int text_size = 2130903472;
	}
	public static final class drawable {
		public static final int tips_bubble = 2131165786;
		public static final int tips_bubble_idp = 2131165787;
		public static final int tips_bubble_idq = 2131165788;
		public static final int tips_bubble_idr = 2131165789;
		public static final int tips_bubble_ids = 2131165790;
		public static final int tips_bubble_idt = 2131165791;
	}
	public static final class string {
		public static final int app_name = 2131623965;
	}
	public static final class styleable {
		public static final int[] TabItemView = { 0x7f0300de, 0x7f0300df, 0x7f0301a0, 0x7f0301b0 };
		public static final int TabItemView_item_color = 0;
		public static final int TabItemView_item_icon = 1;
		public static final int TabItemView_text = 2;
		public static final int TabItemView_text_size = 3;
	}
}
