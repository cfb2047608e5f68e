/*
 * Carries one achievement's id, title, description, badge region and earned flag; of the text
 * fields only the id can be read back.
 */
package com.velravik.mobile.dentalcrush.object;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * One achievement of data/achievement.xml with its badge. Whether it is earned comes from the
 * saved achievement status.
 */
public class AchievementData {
	private String id;
	private String title;
	private String description;
	/**
	 * Transient, so Java serialization, and libraries such as Gson that honour the modifier, leave
	 * the texture region out.
	 */
	private transient ITiledTextureRegion badgeTexturegion;
	private boolean enabled;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ITiledTextureRegion getBadgeTexturegion() {
		return badgeTexturegion;
	}

	public void setBadgeTexturegion(ITiledTextureRegion badgeTexturegion) {
		this.badgeTexturegion = badgeTexturegion;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
