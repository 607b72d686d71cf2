/*
 * Acts as one of three unrelated callbacks, depending on which constructor built it, and keeps
 * each role's objects in the same three untyped fields. Built from a digest and two byte arrays,
 * it sets up a hash-based random bit generator in createDrbg. Built from a list of masks, it
 * prebuilds index-aligned path and opacity animations. Built from a notification creator, bean and
 * push entity, it reacts to an image load by starting a second load for the bean's image URL. Each
 * method casts the fields to the types its own constructor stored, so calling a method from
 * another role throws ClassCastException.
 */
package com.jalrovik.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.jalrovik.appcontext.AppContextHolder;
import org.spongycastle.crypto.Digest;
import com.jalrovik.prng.Drbg;
import com.jalrovik.drbg.DrbgFunctions;
import com.jalrovik.drbg.DrbgState;
import com.jalrovik.image.ImageLoadCallback;
import com.jalrovik.account.push.notification.PushNotificationCreator;
import com.jalrovik.app.CredentialCallback;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.glide.ImageLoader;
import com.platform.account.push.beans.AcPushEntity;

import java.util.ArrayList;
import java.util.List;

public final class NotificationImageCallback implements RandomGenerator, ImageLoadCallback {
    public final Object payload;
    public final Object pushEntity;
    public final Object callback;

    public NotificationImageCallback(Object digest, Object seedMaterial, Object nonceMaterial) {
        this.payload = digest;
        this.pushEntity = seedMaterial;
        this.callback = nonceMaterial;
    }

    /**
     * Both lists are sized to the mask count and filled so that entry i in each list belongs to
     * mask i. An empty list gives two empty lists.
     */
    public NotificationImageCallback(List masks) {
        this.callback = masks;
        this.payload = new ArrayList<>(masks.size());
        this.pushEntity = new ArrayList<>(masks.size());

        for (int i = 0; i < masks.size(); ++i) {
            ((ArrayList) this.payload).add(((Mask) masks.get(i)).getMaskPath().createAnimation());
            AnimatableIntegerValue number = ((Mask) masks.get(i)).getOpacity();
            ((ArrayList) this.pushEntity).add(number.createAnimation());
        }
    }

    public NotificationImageCallback(PushNotificationCreator creator, NotificationBean bean, AcPushEntity entity) {
        this.callback = creator;
        this.payload = bean;
        this.pushEntity = entity;
    }

    @Override
    public Drbg createDrbg(EntropySource entropy) {
        DrbgState state = new DrbgState();
        // Looks up the digest's supported strength by its algorithm name. The generator is fixed
        // at 256 bits, so a weaker digest is rejected before any entropy is drawn.
        Integer algorithmLength = (Integer) DrbgFunctions.securityStrengths.get(((Digest) this.payload).getAlgorithmName());
        if (256 > algorithmLength) {
            throw new IllegalArgumentException("Requested security strength is not supported by the derivation function");
        } else if (entropy.getEntropyBits() < 256) {
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        } else {
            state.digest = (Digest) this.payload;
            state.entropySource = entropy;
            state.securityStrength = 256;
            algorithmLength = (Integer) DrbgState.seedLengths.get(state.digest.getAlgorithmName());
            state.seedLength = algorithmLength;
            byte[] entropyBytes = state.entropySource.getEntropy();
            // With strength 256, this needs at least (256 + 7) / 8 = 32 bytes; adding 7 rounds a
            // bit count up to whole bytes.
            if (entropyBytes.length < (state.securityStrength + 7) / 8) {
                throw new IllegalStateException("Insufficient entropy provided by entropy source");
            } else {
                // The seed material is the entropy, then the second constructor argument, then the
                // third, in that order. Changing the order changes every derived value.
                entropyBytes = org.spongycastle.util.Arrays.concatenate(entropyBytes, (byte[]) this.pushEntity, (byte[]) this.callback);
                state.value = DrbgFunctions.hashDerive((Digest) this.payload, entropyBytes, algorithmLength);
                // Java zero-fills new arrays, so the first byte stays 0 and the constant is
                // derived from a zero byte followed by the value.
                byte[] prefixed = new byte[state.value.length + 1];
                System.arraycopy(state.value, 0, prefixed, 1, state.value.length);
                state.constant = DrbgFunctions.hashDerive((Digest) this.payload, prefixed, algorithmLength);
                state.reseedCounter = 1L;
                return state;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        NotificationBean bean = (NotificationBean) this.payload;
        // Reports the failed icon URL together with the exception, then still loads the bean's
        // image URL. It passes null where onBitmapReady passes the bitmap it received.
        PushNotificationCreator.reportUrlLoadFail((PushNotificationCreator) this.callback, bean.iconUrl, e);
        Context ctx = AppContextHolder.Holder.INSTANCE.context;
        ImageLoader.getInstance(ctx).loadLister(ctx, bean.imageUrl, new CredentialCallback((PushNotificationCreator) this.callback, ctx, bean, null, (AcPushEntity) this.pushEntity));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        NotificationBean bean = (NotificationBean) this.payload;
        Context ctx = AppContextHolder.Holder.INSTANCE.context;
        // Passes the received bitmap on to the callback of the follow-up load, along with the
        // creator, the bean and the push entity.
        ImageLoader.getInstance(ctx).loadLister(ctx, bean.imageUrl, new CredentialCallback((PushNotificationCreator) this.callback, ctx, bean, bitmap, (AcPushEntity) this.pushEntity));
    }
}
