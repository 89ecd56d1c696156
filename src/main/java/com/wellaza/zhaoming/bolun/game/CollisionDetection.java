/*
 * Runs the per-frame combat checks for the game scene. It holds the base, the magician ball, the
 * tower, the monster group and the spell group as child actors. Each act() first advances all
 * children and the monster manager, then resolves four kinds of contact in turn: monster attacks
 * on the base, magician bullets on monsters (with splash for bullet types 3 and 5), tower
 * targeting and tower bullet hits, and spell hits with their status effects. Outside callers cast
 * spells through MagicExplore and change every monster's speed with PreMagic and PastMagic.
 */
package com.wellaza.zhaoming.bolun.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.base.Tower;
import com.wellaza.zhaoming.bolun.character.Baby;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.character.MonsterManager;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.magic.Bullet;
import com.wellaza.zhaoming.bolun.magic.Magic;
import com.wellaza.zhaoming.bolun.magic.MagicBall;
import com.wellaza.zhaoming.bolun.magic.MagicManager;

public class CollisionDetection extends Group {
	private Base base;
	private MagicBall magicball;
	private Tower tower;
	private MonsterManager monstermanager;
	private MagicManager magicmanager;
	private MonsterCharacter monster_actor;
	private MonsterCharacter target_actor;
	private Bullet bullet_actor;
	private Magic magic_actor;
	/**
	 * Index in the monster group of the tower's current target, or -1 when it has none;
	 * target_actor holds the monster picked at that index.
	 */
	private int monster_index = -1;
	private int bullet_index;
	private final static float WAITTIME_ROCK = 1.1f;
	private final static float WAITTIME_WATER = 0.8f;

	private Sound sound_onAttack1;
	private Sound sound_onAttack2;
	/**
	 * Both flags are cleared at the start of every act(), so the base-hit sound plays at most once
	 * per frame even when several monsters land hits.
	 */
	private boolean BaseOnAttackSoundPlayed;
	private boolean MonsterOnAttackSoundPlayed;

	public CollisionDetection() {
		setName("collision");
		base = new Base();
		magicball = new MagicBall();
		tower = new Tower();
		monstermanager = new MonsterManager();
		magicmanager = new MagicManager();
		// Group children draw in the order they are added, so tower bullets and spells render on
		// top of monsters and the base.
		addActor(base);
		addActor(magicball);
		addActor(monstermanager.getGroup());
		addActor(magicball.GetBulletGroup());
		addActor(tower);
		addActor(tower.GetBulletGroup());
		addActor(magicmanager.getGroup());

		// Either sound may come back null; every play() call below checks for null first, so a
		// missing sound only silences the hit.
		sound_onAttack1 = GameAssets.getSound("sound/sound_jizhongchengbao1.ogg");
		sound_onAttack2 = GameAssets.getSound("sound/sound_jizhongchengbao2.ogg");
		BaseOnAttackSoundPlayed = false;
		MonsterOnAttackSoundPlayed = false;
	}

	@Override
	public void act(float delta) {
		// Children move first, so every overlap test below uses this frame's positions.
		super.act(delta);

		/*** 刷新怪物 ***/
		monstermanager.update(delta);

		// sound play flag update
		BaseOnAttackSoundPlayed = false;
		MonsterOnAttackSoundPlayed = false;

		/*** 怪物与主角的碰撞，怪物与子弹的碰撞，子弹与爆炸物的碰撞等 ***/
		// monster & base, skipped while the shield is visible
		if (!getStage().getRoot().findActor("zhmingshield").isVisible()) {
			// check collision of monsters and the base
			for (int i = 0; i < monstermanager.getGroup().getChildren().size; i++) {
				monster_actor = (MonsterCharacter) monstermanager.getGroup()
						.getChildren().get(i);
				// Only monsters that are alive, burning or thunder-struck, and are in their attack
				// action, can damage the base.
				if ((monster_actor.GetMonsterState() == MonsterCharacter.MONSTER_STATE_ALIVE
						|| monster_actor.GetMonsterState() == MonsterCharacter.MONSTER_STATE_BURN || monster_actor
						.GetMonsterState() == MonsterCharacter.MONSTER_STATE_THUNDER)
						&& monster_actor.GetMonsterAction() == MonsterCharacter.MONSTER_ACTION_ATTACK) {
					// Baby monsters hurt the base through their arrows. Each visible arrow whose x
					// is below 190 deals the monster's full attack, so two such arrows in one
					// frame deal double damage.
					if (monster_actor instanceof Baby) {
						for (int j = 0; j < ((Baby) monster_actor).GetArrows()
								.size; j++) {
							if (((Baby) monster_actor).GetArrows()
									.get(j).isVisible()
									&& ((Baby) monster_actor)
											.GetArrows().get(j).getX() < 190) {
								base.onAttack(monster_actor.GetMonsterAttack());
								if (GameData.SOUND && !BaseOnAttackSoundPlayed) {
									if (sound_onAttack2 != null) {
										sound_onAttack2.play();
									}
									BaseOnAttackSoundPlayed = true;
								}
							}
						}
					} else {
						// Other monsters deal damage when their attack animation reports a
						// listened frame. The flag is reset after use so that the same frame does
						// not count again on the next act().
						if (monster_actor.GetMonsterAttackAnimation()
								.FrameListened()) {
							base.onAttack(monster_actor.GetMonsterAttack());
							if (GameData.SOUND && !BaseOnAttackSoundPlayed) {
								if (sound_onAttack1 != null) {
									// The melee hit sound plays at 0.3 volume, while the arrow hit
									// sound above plays at default volume.
									sound_onAttack1.play(0.3f);
								}
								BaseOnAttackSoundPlayed = true;
							}
							monster_actor.GetMonsterAttackAnimation()
									.ResetFramelistened();
						}
					}
				}
			}
		}

		//子弹与怪物的碰撞
		for (int i = 0; i < magicball.GetBulletGroup().getChildren().size; i++) {
			bullet_actor = (Bullet) magicball.GetBulletGroup().getChildren()
					.get(i);
			// A bullet that is already exploding is skipped. A live bullet scans monsters from the
			// last child back to the first and stops at the first one it explodes on, because of
			// the break below.
			if (!bullet_actor.isExplore()) {
				for (int j = monstermanager.getGroup().getChildren().size - 1; j >= 0; j--) {
					monster_actor = (MonsterCharacter) monstermanager.getGroup().getChildren().get(j);
					// 在视野内且不处于死亡状态
					if (monster_actor.isInViewPort()
							&& monster_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING
							&& monster_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_FLOAT) {
						// 子弹与怪物相撞
						if (bullet_actor.GetRectangle().overlaps(
								monster_actor.GetRectangle())
								&& !bullet_actor.isExplore()
								&& !bullet_actor
										.isHurtMonster(monster_actor)) {
							// explore receives the flag before it is set to true, so only the
							// first bullet or tower hit in a frame sees false.
							bullet_actor.explore(monster_actor, MonsterOnAttackSoundPlayed);
							monster_actor.hurt(bullet_actor.GetBulletAttack());
							MonsterOnAttackSoundPlayed = true;
						}
					}
					// 爆炸波及附近的怪物
					if ((bullet_actor.GetBulletType() == 3 || bullet_actor
							.GetBulletType() == 5)
							&& bullet_actor.isExplore()) {
						for (int k = monstermanager.getGroup().getChildren().size - 1; k >= 0; k--) {
							if (k != j) {
								MonsterCharacter tmpmonster = (MonsterCharacter) monstermanager
										.getGroup().getChildren().get(k);
								if (tmpmonster.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING
										&& tmpmonster.GetMonsterState() != MonsterCharacter.MONSTER_STATE_FLOAT
										&& tmpmonster
												.getY() <= (monster_actor.getY() + 80)
										&& tmpmonster
												.getY() >= (monster_actor.getY() - 80)
										&& tmpmonster
												.getX() <= (monster_actor.getX() + 30)
										&& tmpmonster
												.getX() >= (monster_actor.getX() - 30)) {
									tmpmonster
											.hurt(bullet_actor
													.GetBulletAttack()
													* (0.3f + GameData.level_basic[5] * 0.2f));
								}
							}
						}
					}
					// One bullet damages at most one monster directly; only the splash above
					// reaches the others.
					if (bullet_actor.isExplore()) {
						break;
					}
				}
			}
		}

		//火箭塔与怪物的碰撞
		if (!GameData.boolean_castle_cover[2] && (!GameData.GameTutorialModeStage7 || GameData.STAGE != 7)) {
			// 目标丢失时或该怪物被消灭时
			if (monster_index == -1) {
				for (int j = 0; j < monstermanager.getGroup().getChildren()
						.size && monster_index < monstermanager.getGroup().getChildren().size; j++) {
					target_actor = (MonsterCharacter) monstermanager.getGroup()
							.getChildren().get(j);
					if (target_actor.getX() < 500
							&& target_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING) {
						if (monster_index == -1) {
							monster_index = j;
						}
						break;
					} else if (j == monstermanager.getGroup().getChildren().size) {
						monster_index = -1;
					}
				}
			}
			// The target is kept until it starts dying. If the group has shrunk past the stored
			// index, the target is dropped and a new search runs next frame; otherwise the tower
			// aims at the target's current position.
			if (monster_index != -1
					&& target_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING) {
				if (monster_index >= monstermanager.getGroup().getChildren()
						.size) {
					monster_index = -1;
				} else {
					tower.Attack(target_actor.getX(), target_actor.getY());
				}
			} else {
				// With no valid target the tower stops firing and the index is reset, so the next
				// frame searches again.
				tower.StopAttack();
				monster_index = -1;
			}
			// Tower bullets damage only the current target, and only while it is in view and not
			// dying; they pass through any other monster they overlap.
			for (int i = 0; i < tower.GetBulletGroup().getChildren().size; i++) {
				bullet_actor = (Bullet) tower.GetBulletGroup().getChildren()
						.get(i);
				// 子弹与怪物相撞
				if (monster_index != -1
						&& monstermanager.getGroup().getChildren().size > monster_index
						&& target_actor.isInViewPort()
						&& target_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING
						&& bullet_actor.GetRectangle().overlaps(
								target_actor.GetRectangle())
						&& !bullet_actor.isExplore()
						&& !bullet_actor.isHurtMonster(target_actor)) {
					bullet_actor.explore(target_actor, MonsterOnAttackSoundPlayed);
					target_actor.hurt(bullet_actor.GetBulletAttack());
					MonsterOnAttackSoundPlayed = true;
				}
			}
		}

		//魔法球与怪物的碰撞
		for (int i = 0; i < magicmanager.getGroup().getChildren().size; i++) {
			magic_actor = (Magic) magicmanager.getGroup().getChildren().get(i);
			for (int j = 0; j < monstermanager.getGroup().getChildren().size; j++) {
				monster_actor = (MonsterCharacter) monstermanager.getGroup()
						.getChildren().get(j);

				// 大招
				if (magic_actor.getAttackedState() == Magic.MAGICATTACK_READY
						&& magic_actor.getMagicType() == Magic.MAGIC_ULTIMATE
						&& monster_actor.isInViewPort()) {
					if (monster_actor.GetMonsterType() == MonsterCharacter.MONSTER_TYPE_BOSS1) {
						monster_actor
								.hurt(monster_actor.getMaxLife() / 9.0f);
					} else {
						monster_actor.hurt(GameData.BASICATTACK_ULTIMATE);
					}
					magic_actor.setAttacked(true);
				} else if (magic_actor.getAttackedState() == Magic.MAGICATTACK_READY
						&& magic_actor.getRectangle().overlaps(
								monster_actor.GetRectangle())
						&& monster_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING
						&& monster_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_FLOAT) {
					// 爆炸时判断怪物掉血
					switch (magic_actor.getMagicType()) {
					case Magic.MAGIC_ROCK:
						monster_actor
								.hurt((GameData.BASICATTACK_ROCK + GameData.STEPATTACK_MAGIC
										* GameData.level_magic[8])
										* (GameData.data_description[1][GameData.level_achievement[1]] / 100.0f + 1.0f));
						break;
					case Magic.MAGIC_WATER:
						monster_actor
								.hurt((GameData.BASICATTACK_WATER + GameData.STEPATTACK_MAGIC
										* GameData.level_magic[6])
										* (GameData.data_description[1][GameData.level_achievement[1]] / 100.0f + 1.0f));
						break;
					case Magic.MAGIC_FIRE:
						monster_actor
								.hurt((GameData.BASICATTACK_FIRE + GameData.STEPATTACK_MAGIC
										* GameData.level_magic[0])
										* (GameData.data_description[1][GameData.level_achievement[1]] / 100.0f + 1.0f));
						break;
					case Magic.MAGIC_ICE:
						monster_actor
								.hurt((GameData.BASICATTACK_ICE + GameData.STEPATTACK_MAGIC
										* GameData.level_magic[2])
										* (GameData.data_description[1][GameData.level_achievement[1]] / 100.0f + 1.0f));
						break;
					case Magic.MAGIC_THUNDER:
						monster_actor
								.hurt((GameData.BASICATTACK_THUNDER + GameData.STEPATTACK_MAGIC
										* GameData.level_magic[4])
										* (GameData.data_description[1][GameData.level_achievement[1]] / 100.0f + 1.0f));
						break;
					default:
						break;
					}
					// Only a flag is set here. The state switches to ATTACKED after the inner
					// loop, so a spell hits every monster it overlaps in this frame and none
					// afterwards.
					magic_actor.setAttacked(true);
					// 怪物特殊效果
					if (monster_actor.GetMonsterState() != MonsterCharacter.MONSTER_STATE_DYING) {
						if (magic_actor.getMagicType() == Magic.MAGIC_FIRE) {
							monster_actor.SetBurn(true);
						} else if (magic_actor.getMagicType() == Magic.MAGIC_ICE) {
							monster_actor.SetFreeze(true);
						} else if (magic_actor.getMagicType() == Magic.MAGIC_THUNDER) {
							monster_actor.SetThunder(true);
						} else if (magic_actor.getMagicType() == Magic.MAGIC_WATER) {
							monster_actor.FloatInAir();
						} else if (magic_actor.getMagicType() == Magic.MAGIC_ROCK) {
							monster_actor
									.RepelMonster(GameData.level_magic[9] * 50 + 100);
						}
					}
				}
			}
			if (magic_actor.isAttacked()) {
				magic_actor.setAttackedState(Magic.MAGICATTACK_ATTACKED);
			}
		}
	}

	/**
	 * The spell is spawned and the magician's release is triggered only when base.onReleaseMagic
	 * accepts the type; otherwise nothing happens.
	 */
	public void MagicExplore(int type, float targetX, float targetY) {
		if (base.onReleaseMagic(type)) {
			magicmanager.ReleaseMagic(type, targetX, targetY);
			magicball.MagicianReleaseMagic();
		}
	}

	/**
	 * Halves the speed of the monsters in the group at this moment; monsters spawned later are not
	 * affected. PastMagic calls ResetSpeed on the current group.
	 */
	public void PreMagic() {
		for (int j = 0; j < monstermanager.getGroup().getChildren().size; j++) {
			((MonsterCharacter) monstermanager.getGroup().getChildren().get(j))
					.SetSpeedhalf();
		}
	}

	public void PastMagic() {
		for (int j = 0; j < monstermanager.getGroup().getChildren().size; j++) {
			((MonsterCharacter) monstermanager.getGroup().getChildren().get(j))
					.ResetSpeed();
		}
	}

	/**
	 * Clears only the magician's bullets; tower bullets are left in place.
	 */
	public void ClearBullet() {
		magicball.GetBulletGroup().clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
