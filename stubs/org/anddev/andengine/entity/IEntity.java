// Stand-in for AndEngine's IEntity, written for this project: a node of the scene graph.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Unlike AndEngine's IEntity, this interface does not extend IUpdateHandler, so an entity here has
 * no reset().
 */
public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    float getRotation();

    void setRotation(float pRotation);

    boolean isVisible();

    void setVisible(boolean pVisible);

    IEntity getParent();

    void setParent(IEntity pParent);

    boolean hasParent();

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    void detachChildren();

    IEntity getChild(int pIndex);

    int getChildCount();

    void onAttached();

    void onDetached();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    void onUpdate(float pSecondsElapsed);
}
