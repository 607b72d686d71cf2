/*
 * Wraps a Config as a w implementation whose l() returns it. Also offers a builder that is seeded
 * from an existing Config through a MultiCallbackDispatcher callback and then wrapped again.
 */
package com.jalrovik.camera.control;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.s;
import androidx.camera.core.impl.t;
import androidx.camera.core.impl.u;
import androidx.camera.core.impl.w;

import androidx.camera.core.ExtendableBuilder;

public class ConfigHolder implements w {
	public final Config config;

	public ConfigHolder(Config config) {
		this.config = config;
	}

	@Override
	public final Config l() {
		return config;
	}

	public static final class ConfigBuilder implements ExtendableBuilder<ConfigHolder> {
		public final t mutableOptionsBundle = t.Q();

		/**
		 * Passes a MultiCallbackDispatcher with id 0 to config.h, with the new builder as target
		 * and the source config as extra, before returning the builder.
		 */
		public static ConfigBuilder fromConfig(Config config) {
			ConfigBuilder builder = new ConfigBuilder();
			config.h(new MultiCallbackDispatcher(0, builder, config));
			return builder;
		}

		/**
		 * Each call wraps u.P of the bundle in a new ConfigHolder.
		 */
		public final ConfigHolder build() {
			return new ConfigHolder(u.P(mutableOptionsBundle));
		}

		@Override
		public final s getOptionsBuilder() {
			throw null;
		}
	}
}
