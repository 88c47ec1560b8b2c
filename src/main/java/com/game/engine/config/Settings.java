package com.game.engine.config;

/** Steps of the story scenes: screen shake per tick and figure animation per tick. */
public class Settings {
	public static int scrollStep = 4;

	public static int actorStep = 1;
}
