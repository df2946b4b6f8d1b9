package app.ui.listeners;

import telvobex.in.status.ui.Activities.MainActivity;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Every selected tab hides its own model's badge, whatever the index.
 */
public class MainTabSelectedListener implements NavigationTabBar.OnTabBarSelectedIndexListener {
 public MainTabSelectedListener(MainActivity activity) {
 }

 @Override
 public void onEndTabSelected(NavigationTabBar.Model model, int index) {
  model.hideBadge();
 }
}
