package com.garbelor.wft.AgentsUpgrade;

import com.garbelor.wft.home.UpgradeActivity;

/** The agent upgrade: shows the same extras as UpgradeActivity. */
public class UpgradeAgentsActivity extends UpgradeActivity {
}
