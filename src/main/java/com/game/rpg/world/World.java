package com.game.rpg.world;

/** The world a FigureUnit belongs to; the code uses it only as a type. */
public interface World {
}
