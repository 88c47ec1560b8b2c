package com.app.settings;

/**
 * Rebuilds and focuses firstMenu. Both menus are removed first; a null secondMenu is no problem
 * for Vector.removeElement.
 */
final class ReloadThread extends Thread {

    private AchievementHost owner;

    ReloadThread(AchievementHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reloadThread = null;
        AchievementHost.reset(owner);
        owner.menuItems.removeElement(owner.firstMenu);
        owner.menuItems.removeElement(owner.secondMenu);
        AchievementHost.populate(owner);
        owner.addItem(owner.firstMenu);
        owner.firstMenu.active = true;
        if (owner.secondMenu != null) {
            owner.secondMenu.active = false;
        }
        owner.firstMenu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
