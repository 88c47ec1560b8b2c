package com.app.settings;

/**
 * 设置: an account name and a password, each typed in the input form; the password shows as
 * stars while password keeps what was typed.
 */
public class AccountPage extends BaseMenu {
	public LabelItem nameField;
	public LabelItem passwordField;
	public String password;
	private ItemList form;
	/** Input form mode of the name field; the password's is the next one. */
	private byte nameMode;

	public AccountPage() {
		this("设置", (byte) 90);
	}

	AccountPage(String title, byte nameMode) {
		this.nameMode = nameMode;
		paintStyle = 2;
		caption = title;
		buttonLabels = new String[] { "菜单", "返回" };
		form = new ItemList();
		form.highlightSelected = false;
		form.itemGap = 8;
		form.setBounds(innerLeft + 8, innerTop + 8, innerWidth - 16, innerHeight - 16);
		nameField = new LabelItem("帐号", font, form.innerWidth);
		passwordField = new LabelItem("密码", font, form.innerWidth);
		form.appendItem(nameField);
		form.appendItem(passwordField);
		form.selectIndex(0);
		addItem(form);
	}

	@Override
	public final void onItemAction(Object source, int index) {
		if (source == form) {
			GameCenterApp.getInputView().setMode((byte) (nameMode + form.selIdx));
		}
	}

	@Override
	public final void update() {
		super.update();
		form.update();
	}

	@Override
	public final void onBack() {
		GameCenterApp.instance.pendingCommand = 0;
	}
}
