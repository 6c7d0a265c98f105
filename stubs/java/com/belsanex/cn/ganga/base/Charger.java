package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's base class of a plug-in's payment part.
 */
public abstract class Charger implements ICharger {
}
