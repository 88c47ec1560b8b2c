package com.app.settings;

/**
 * Rebuilds and focuses secondMenu. Both menus are removed first; firstMenu may be null and is then
 * left untouched.
 */
final class SwapThread extends Thread {

    private AchievementHost owner;

    SwapThread(AchievementHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pendingSwap = null;
        AchievementHost.prepareSwap(owner);
        owner.menuItems.removeElement(owner.firstMenu);
        owner.menuItems.removeElement(owner.secondMenu);
        AchievementHost.finishSwap(owner);
        owner.addItem(owner.secondMenu);
        if (owner.firstMenu != null) {
            owner.firstMenu.active = false;
        }
        owner.secondMenu.active = true;
        owner.secondMenu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
