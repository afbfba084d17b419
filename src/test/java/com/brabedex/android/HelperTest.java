/*
 * Tests Helper's text lookup and regex matching. Rules go straight into Helper's private static
 * languageConfigList by reflection, are tried through getText, and are cleared after each test so
 * no test sees another's rules. The last test only checks that the ad calls and test run without
 * throwing and that a rewarded ad reports ready.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    // The rules file's name is hidden, so the rules go into Helper's list here.
    @SuppressWarnings("unchecked")
    private static List<Helper.LanguageConfig> rules() throws Exception {
        // getDeclaredField reaches the private field and get(null) works because it is static; the
        // reference returned is Helper's own list, so adding to it changes what getText sees.
        Field list = Helper.class.getDeclaredField("languageConfigList");
        list.setAccessible(true);
        return (List<Helper.LanguageConfig>) list.get(null);
    }

    private static void rule(int matchType, String orignal, String localization, String regx) throws Exception {
        Helper.LanguageConfig cfg = new Helper.LanguageConfig();
        cfg.matchType = matchType;
        cfg.orignal = orignal;
        cfg.localization = localization;
        cfg.regx = regx;
        rules().add(cfg);
    }

    @After
    public void clearRules() throws Exception {
        // The list is static and outlives a single test, so it is emptied here.
        rules().clear();
    }

    @Test
    public void getTextTakesTheFirstMatchingRuleOrGivesTheInputBack() throws Exception {
        rule(Helper.LanguageConfig.MATCH_TYPE_FULL, "start game", "Jouer", null);
        rule(Helper.LanguageConfig.MATCH_TYPE_PARTIAL, "game", "jeu", null);
        rule(Helper.LanguageConfig.MATCH_TYPE_REGX, "level \\d+", "Niveau", "\\d+");

        // As asserted: "START GAME" hits the full rule regardless of case; "Game Over" has "game"
        // replaced in place by the partial rule; "Level 12" fits the regex rule's pattern and
        // gives "Niveau"; "Level 12 done" and "Continue" fit no rule and come back unchanged.
        assertEquals("Jouer", Helper.getText("START GAME"));
        assertEquals("jeu over", Helper.getText("Game Over"));
        assertEquals("Niveau", Helper.getText("Level 12"));
        assertEquals("Level 12 done", Helper.getText("Level 12 done"));
        assertEquals("Continue", Helper.getText("Continue"));
    }

    @Test
    public void isMatchNeedsTheWholeString() {
        assertTrue(Helper.isMatch("level 12", "level \\d+"));
        // Fails because the pattern must cover the whole input, not just a prefix of it.
        assertFalse(Helper.isMatch("level 12 done", "level \\d+"));
    }

    @Test
    public void adsAreReadyAndTestCompletesThroughTheNativeLibrary() {
        assertTrue(Helper.isRewardedVideoAdReady());
        Helper.showBannerAd();
        Helper.showInterstitialAd();
        Helper.showFullscreenAd();
        Helper.showRewardedAd();
        Helper.test();
    }
}
