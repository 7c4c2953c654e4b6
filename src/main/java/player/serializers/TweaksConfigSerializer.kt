/*
 * A kotlinx.serialization KSerializer for TweaksConfig that maps 32 named, all-optional elements
 * to constructor arguments and back. Decoding walks the elements the format reports, stores each
 * in a local, and records its presence as one bit of a single Int mask; the constructor call then
 * takes the decoded value where the bit is set and a literal default where it is not. Encoding
 * writes an element only when the format asks for defaults or the value differs from that same
 * default, so a skipped value decodes back unchanged. The descriptor's element order, the decode
 * branch indices, the mask bits and the encode indices must all stay aligned. The file-level
 * opt-ins and suppressions let it call kotlinx.serialization internals such as
 * PluginGeneratedSerialDescriptor and createSimpleEnumSerializer.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package player.serializers

import codec.ForceReuseVideoCodecReason
import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.createSimpleEnumSerializer
import network.HttpRequestType
import playback.recovery.RetryPlaybackConfig

/**
 * Holds no mutable state beyond the descriptor built once when the object initialises, so the one
 * instance serves every encode and decode call.
 */
internal object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /**
     * The serial name is the public TweaksConfig class name and 32 is the element count. Each
     * addElement call fixes an index by its position, from 0 for timeChangedInterval to 31 for
     * enableHlsInterstitials, and the true flag marks the element optional so input may leave any
     * of them out.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.TweaksConfig", null, 32).apply {
        addElement("timeChangedInterval", true)
        addElement("languagePropertyNormalization", true)
        addElement("localDynamicDashWindowUpdateInterval", true)
        addElement("useFiletypeExtractorFallbackForHls", true)
        addElement("useDrmSessionForClearPeriods", true)
        addElement("useDrmSessionForClearSources", true)
        addElement("devicesThatRequireSurfaceWorkaround", true)
        addElement("discardAdsWhileCasting", true)
        addElement("allowChunklessPreparationForHls", true)
        addElement("allowChunklessPreparationForHlsStreamingAds", true)
        addElement("enableFrameAboutToBeRenderedEvent", true)
        addElement("minForwardBufferLevelForQualityIncrease", true)
        addElement("maxForwardBufferLevelForQualityDecrease", true)
        addElement("enableMainContentDecodingDuringAds", true)
        addElement("assumeEmsgMetadataForHlsChunklessPreparations", true)
        addElement("forceReuseVideoCodecReasons", true)
        addElement("releasePlayerTimeout", true)
        addElement("detachSurfaceTimeout", true)
        addElement("disableAudioTracksWhileInBackground", true)
        addElement("disableVideoTracksWhileInBackground", true)
        addElement("loadErrorFallbackConfig", true)
        addElement("reuseAdsLoaderAcrossImaAds", true)
        addElement("bandwidthMeterType", true)
        addElement("attemptVideoFreezeRecovery", true)
        addElement("parseSubtitlesDuringExtraction", true)
        addElement("httpResponseTypesToPreprocess", true)
        addElement("enableDrmLicenseRenewRetry", true)
        addElement("constantBitrateSeekingEnabled", true)
        addElement("forceIncreasingHlsSegmentIndex", true)
        addElement("doNotSwitchQualityOnHlsParts", true)
        addElement("relaxedPeriodDiscardingForLiveStreams", true)
        // Index 31 is the last that fits the single Int presence mask in deserialize, because it
        // maps to the sign bit.
        addElement("enableHlsInterstitials", true)
    }

    /**
     * Reads elements in whatever order the decoder returns them, so input key order does not
     * matter, and a repeated key overwrites the earlier value while setting the same bit again. An
     * index outside 0..31 ends decoding with UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): TweaksConfig {
        // Presence mask in which bit n is set once element n has been decoded; for example, input
        // holding only timeChangedInterval and bandwidthMeterType leaves 1 or 4_194_304 =
        // 4_194_305.
        var seen0 = 0

        // The same composite decoder reads every element and is closed by the endStructure call
        // after the loop.
        var localDecodingCompositeInput = decoder.beginStructure(descriptor)
        // Starting values mirror the defaults used in the constructor call below; for primitive
        // elements they never reach the result, because a clear bit selects that literal instead.
        var copyOfTimeChangedInterval = 0.2
        var copyOfLanguagePropertyNormalization = true
        // Nullable locals like this one are handed back to the decoder as the previous value when
        // their element is read.
        var copyOfLocalDynamicDashWindowUpdateInterval = null as Double?
        var copyOfUseFiletypeExtractorFallbackForHls = false
        var copyOfUseDrmSessionForClearPeriods = false
        var copyOfUseDrmSessionForClearSources = false
        // Collection and class-typed locals start as null rather than at a default; they are only
        // read through !! after their bit shows a decode took place.
        var copyOfDevicesThatRequireSurfaceWorkaround: List<DeviceDescription>? = null
        var copyOfDiscardAdsWhileCasting = false
        var copyOfAllowChunklessPreparationForHls = false
        var copyOfAllowChunklessPreparationForHlsStreamingAds = true
        var copyOfEnableFrameAboutToBeRenderedEvent = false
        var copyOfMinForwardBufferLevelForQualityIncrease = null as Double?
        var copyOfMaxForwardBufferLevelForQualityDecrease = null as Double?
        var copyOfEnableMainContentDecodingDuringAds = true
        var copyOfAssumeEmsgMetadataForHlsChunklessPreparations = false
        // Starts as null and is replaced by emptySet() in the constructor call when element 15
        // never arrives.
        var copyOfForceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>? = null
        var copyOfReleasePlayerTimeout = null as Double?
        var copyOfDetachSurfaceTimeout = null as Double?
        var copyOfDisableAudioTracksWhileInBackground = false
        var copyOfDisableVideoTracksWhileInBackground = false
        var copyOfLoadErrorFallbackConfig = null as LoadErrorFallbackConfig?
        var copyOfReuseAdsLoaderAcrossImaAds = false
        // Default for this element is a new BandwidthMeterType.Default(), chosen only at
        // construction time when bit 22 stays clear.
        var copyOfBandwidthMeterType: BandwidthMeterType? = null
        var copyOfAttemptVideoFreezeRecovery = false
        var copyOfParseSubtitlesDuringExtraction = true
        // When element 25 is absent the result is the fixed list of 14 request types built in the
        // constructor call, not this null.
        var copyOfHttpResponseTypesToPreprocess: List<HttpRequestType>? = null
        var copyOfEnableDrmLicenseRenewRetry = false
        var copyOfConstantBitrateSeekingEnabled = false
        var copyOfForceIncreasingHlsSegmentIndex = false
        var copyOfDoNotSwitchQualityOnHlsParts = false
        var copyOfRelaxedPeriodDiscardingForLiveStreams = true
        var copyOfEnableHlsInterstitials = false
        // Labelled so the DECODE_DONE branch can leave the loop itself rather than just the when.
        decoding@ while (true) {
            // Returns the descriptor index of the next element present in the input, or
            // DECODE_DONE at the end of the object; names not in the descriptor are dealt with by
            // the format before any index reaches the when.
            val localDecodingInputIndex = localDecodingCompositeInput.decodeElementIndex(descriptor)
            when (localDecodingInputIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@decoding
                }

                // Each branch decodes with the element's own type and ORs in 1 shl index, here 1
                // shl 0 = 1.
                0 -> {
                    copyOfTimeChangedInterval = localDecodingCompositeInput.decodeDoubleElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 1
                }

                1 -> {
                    copyOfLanguagePropertyNormalization = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 2
                }

                // Nullable Double: an explicit null in the input still sets bit 4, and the result
                // is null either way, matching the absent case.
                2 -> {
                    copyOfLocalDynamicDashWindowUpdateInterval = localDecodingCompositeInput.decodeNullableSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        Double.serializer(),
                        copyOfLocalDynamicDashWindowUpdateInterval,
                    )
                    seen0 = seen0 or 4
                }

                3 -> {
                    copyOfUseFiletypeExtractorFallbackForHls = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 8
                }

                4 -> {
                    copyOfUseDrmSessionForClearPeriods = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 16
                }

                5 -> {
                    copyOfUseDrmSessionForClearSources = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 32
                }

                // List elements are resolved through the format's SerializersModule at runtime
                // with no fallback serializer, so decoding fails if no contextual serializer for
                // DeviceDescription is registered there.
                6 -> {
                    copyOfDevicesThatRequireSurfaceWorkaround = localDecodingCompositeInput.decodeSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())),
                        copyOfDevicesThatRequireSurfaceWorkaround,
                    )
                    seen0 = seen0 or 64
                }

                7 -> {
                    copyOfDiscardAdsWhileCasting = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 128
                }

                8 -> {
                    copyOfAllowChunklessPreparationForHls = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 256
                }

                9 -> {
                    copyOfAllowChunklessPreparationForHlsStreamingAds = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 512
                }

                10 -> {
                    copyOfEnableFrameAboutToBeRenderedEvent = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 1024
                }

                // The two buffer-level bounds at indices 11 and 12 are independent nullable
                // Doubles; nothing here relates one to the other.
                11 -> {
                    copyOfMinForwardBufferLevelForQualityIncrease =
                        localDecodingCompositeInput.decodeNullableSerializableElement(
                            descriptor,
                            localDecodingInputIndex,
                            Double.serializer(),
                            copyOfMinForwardBufferLevelForQualityIncrease,
                        )
                    seen0 = seen0 or 2048
                }

                12 -> {
                    copyOfMaxForwardBufferLevelForQualityDecrease =
                        localDecodingCompositeInput.decodeNullableSerializableElement(
                            descriptor,
                            localDecodingInputIndex,
                            Double.serializer(),
                            copyOfMaxForwardBufferLevelForQualityDecrease,
                        )
                    seen0 = seen0 or 4096
                }

                13 -> {
                    copyOfEnableMainContentDecodingDuringAds = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 8192
                }

                // Bits double with each index: index 14 is 1 shl 14 = 16_384.
                14 -> {
                    copyOfAssumeEmsgMetadataForHlsChunklessPreparations =
                        localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 16_384
                }

                // Constants are matched by name under the given serial name; because the target is
                // a Set, a name repeated in the input collapses into one entry.
                15 -> {
                    copyOfForceReuseVideoCodecReasons = localDecodingCompositeInput.decodeSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        SetSerializer(
                            createSimpleEnumSerializer(
                                "com.bitmovin.player.api.ForceReuseVideoCodecReason",
                                ForceReuseVideoCodecReason.values(),
                            ),
                        ),
                        copyOfForceReuseVideoCodecReasons,
                    )
                    seen0 = seen0 or 32_768
                }

                // Both timeouts at indices 16 and 17 decode like the other optional Doubles,
                // setting bits 1 shl 16 = 65_536 and 1 shl 17 = 131_072.
                16 -> {
                    copyOfReleasePlayerTimeout = localDecodingCompositeInput.decodeNullableSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        Double.serializer(),
                        copyOfReleasePlayerTimeout,
                    )
                    seen0 = seen0 or 65_536
                }

                17 -> {
                    copyOfDetachSurfaceTimeout = localDecodingCompositeInput.decodeNullableSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        Double.serializer(),
                        copyOfDetachSurfaceTimeout,
                    )
                    seen0 = seen0 or 131_072
                }

                // Background track flags at indices 18 and 19 set bits 262_144 and 524_288.
                18 -> {
                    copyOfDisableAudioTracksWhileInBackground =
                        localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 262_144
                }

                19 -> {
                    copyOfDisableVideoTracksWhileInBackground =
                        localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 524_288
                }

                // The fallback is a nullable polymorphic serializer cast to
                // KSerializer<LoadErrorFallbackConfig>, an unchecked cast covered by the file's
                // UNCHECKED_CAST suppression.
                20 -> {
                    copyOfLoadErrorFallbackConfig = localDecodingCompositeInput.decodeNullableSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        // Contextual lookup, falling back to a nullable polymorphic serializer
                        ContextualSerializer(
                            LoadErrorFallbackConfig::class,
                            PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>,
                            emptyArray(),
                        ),
                        copyOfLoadErrorFallbackConfig,
                    )
                    seen0 = seen0 or 1_048_576
                }

                21 -> {
                    copyOfReuseAdsLoaderAcrossImaAds = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 2_097_152
                }

                // The concrete BandwidthMeterType subclass comes from the polymorphic type
                // information in the input and has to be registered as a subclass in the format's
                // module.
                22 -> {
                    copyOfBandwidthMeterType = localDecodingCompositeInput.decodeSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        PolymorphicSerializer(BandwidthMeterType::class),
                        copyOfBandwidthMeterType,
                    )
                    seen0 = seen0 or 4_194_304
                }

                23 -> {
                    copyOfAttemptVideoFreezeRecovery = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 8_388_608
                }

                24 -> {
                    copyOfParseSubtitlesDuringExtraction = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 16_777_216
                }

                // Decoded as a List, so order and duplicates in the input are kept as written, and
                // an empty list in the input yields an empty result instead of the default.
                25 -> {
                    copyOfHttpResponseTypesToPreprocess = localDecodingCompositeInput.decodeSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        ListSerializer(
                            createSimpleEnumSerializer(
                                "com.bitmovin.player.api.network.HttpRequestType",
                                HttpRequestType.values(),
                            ),
                        ),
                        copyOfHttpResponseTypesToPreprocess,
                    )
                    seen0 = seen0 or 33_554_432
                }

                26 -> {
                    copyOfEnableDrmLicenseRenewRetry = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 67_108_864
                }

                27 -> {
                    copyOfConstantBitrateSeekingEnabled = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 134_217_728
                }

                // Indices 26 to 30 keep doubling the bit, from 67_108_864 up to 1_073_741_824 for
                // index 30.
                28 -> {
                    copyOfForceIncreasingHlsSegmentIndex = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 268_435_456
                }

                29 -> {
                    copyOfDoNotSwitchQualityOnHlsParts = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 536_870_912
                }

                30 -> {
                    copyOfRelaxedPeriodDiscardingForLiveStreams =
                        localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 1_073_741_824
                }

                // 1 shl 31 overflows into the sign bit, so this bit is written as Int.MIN_VALUE; a
                // 33rd element would need a second mask.
                31 -> {
                    copyOfEnableHlsInterstitials = localDecodingCompositeInput.decodeBooleanElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or Int.MIN_VALUE
                }

                else -> throw UnknownFieldException(localDecodingInputIndex)
            }
        }
        // Lets the format check the end of the object before any TweaksConfig is built.
        localDecodingCompositeInput.endStructure(descriptor)
        // Each argument tests its bit and falls back to a literal default when the element was
        // absent. retryPlaybackConfig has no descriptor element, so it is always a fresh
        // RetryPlaybackConfig() and never taken from input.
        val localDecodingTemp = TweaksConfig(
            timeChangedInterval = if ((seen0 and 1) == 0) {
                // Example: input without timeChangedInterval leaves seen0 and 1 == 0, so 0.2 is
                // used.
                0.2
            } else {
                copyOfTimeChangedInterval
            },
            languagePropertyNormalization = if ((seen0 and 2) == 0) {
                true
            } else {
                copyOfLanguagePropertyNormalization
            },
            localDynamicDashWindowUpdateInterval = if ((seen0 and 4) == 0) {
                null
            } else {
                copyOfLocalDynamicDashWindowUpdateInterval
            },
            useFiletypeExtractorFallbackForHls = if ((seen0 and 8) == 0) {
                false
            } else {
                copyOfUseFiletypeExtractorFallbackForHls
            },
            useDrmSessionForClearPeriods = if ((seen0 and 16) == 0) {
                false
            } else {
                copyOfUseDrmSessionForClearPeriods
            },
            useDrmSessionForClearSources = if ((seen0 and 32) == 0) {
                false
            } else {
                copyOfUseDrmSessionForClearSources
            },
            devicesThatRequireSurfaceWorkaround = if ((seen0 and 64) == 0) {
                // A new empty list is used when element 6 is absent.
                emptyList()
            } else {
                // The !! meets a non-null list here, because bit 64 is only set after
                // decodeSerializableElement returned one.
                copyOfDevicesThatRequireSurfaceWorkaround!!
            },
            discardAdsWhileCasting = if ((seen0 and 128) == 0) {
                false
            } else {
                copyOfDiscardAdsWhileCasting
            },
            allowChunklessPreparationForHls = if ((seen0 and 256) == 0) {
                false
            } else {
                copyOfAllowChunklessPreparationForHls
            },
            allowChunklessPreparationForHlsStreamingAds = if ((seen0 and 512) == 0) {
                true
            } else {
                copyOfAllowChunklessPreparationForHlsStreamingAds
            },
            enableFrameAboutToBeRenderedEvent = if ((seen0 and 1024) == 0) {
                false
            } else {
                copyOfEnableFrameAboutToBeRenderedEvent
            },
            minForwardBufferLevelForQualityIncrease = if ((seen0 and 2048) == 0) {
                null
            } else {
                copyOfMinForwardBufferLevelForQualityIncrease
            },
            maxForwardBufferLevelForQualityDecrease = if ((seen0 and 4096) == 0) {
                null
            } else {
                copyOfMaxForwardBufferLevelForQualityDecrease
            },
            enableMainContentDecodingDuringAds = if ((seen0 and 8192) == 0) {
                true
            } else {
                copyOfEnableMainContentDecodingDuringAds
            },
            assumeEmsgMetadataForHlsChunklessPreparations = if ((seen0 and 16_384) == 0) {
                false
            } else {
                copyOfAssumeEmsgMetadataForHlsChunklessPreparations
            },
            forceReuseVideoCodecReasons = if ((seen0 and 32_768) == 0) {
                emptySet()
            } else {
                // Same reasoning as for the device list: bit 32_768 is only set once a decoded set
                // has been stored.
                copyOfForceReuseVideoCodecReasons!!
            },
            releasePlayerTimeout = if ((seen0 and 65_536) == 0) {
                null
            } else {
                copyOfReleasePlayerTimeout
            },
            detachSurfaceTimeout = if ((seen0 and 131_072) == 0) {
                null
            } else {
                copyOfDetachSurfaceTimeout
            },
            disableAudioTracksWhileInBackground = if ((seen0 and 262_144) == 0) {
                false
            } else {
                copyOfDisableAudioTracksWhileInBackground
            },
            disableVideoTracksWhileInBackground = if ((seen0 and 524_288) == 0) {
                false
            } else {
                copyOfDisableVideoTracksWhileInBackground
            },
            loadErrorFallbackConfig = if ((seen0 and 1_048_576) == 0) {
                null
            } else {
                copyOfLoadErrorFallbackConfig
            },
            reuseAdsLoaderAcrossImaAds = if ((seen0 and 2_097_152) == 0) {
                false
            } else {
                copyOfReuseAdsLoaderAcrossImaAds
            },
            bandwidthMeterType = if ((seen0 and 4_194_304) == 0) {
                // A new Default() instance is created on each decode that lacks element 22.
                BandwidthMeterType.Default()
            } else {
                // Bit 4_194_304 is only set after a non-null polymorphic value was decoded, so !!
                // sees a value.
                copyOfBandwidthMeterType!!
            },
            attemptVideoFreezeRecovery = if ((seen0 and 8_388_608) == 0) {
                false
            } else {
                copyOfAttemptVideoFreezeRecovery
            },
            parseSubtitlesDuringExtraction = if ((seen0 and 16_777_216) == 0) {
                true
            } else {
                copyOfParseSubtitlesDuringExtraction
            },
            httpResponseTypesToPreprocess = if ((seen0 and 33_554_432) == 0) {
                // Default of 14 request types; serialize compares against an identical list, and
                // the two must stay equal, in the same order, for an omitted value to decode back
                // to what was encoded.
                listOf(
                    HttpRequestType.ManifestDash,
                    HttpRequestType.ManifestHlsMaster,
                    HttpRequestType.ManifestHlsVariant,
                    HttpRequestType.ManifestSmooth,
                    HttpRequestType.MediaAudio,
                    HttpRequestType.MediaVideo,
                    HttpRequestType.MediaSubtitles,
                    HttpRequestType.MediaThumbnails,
                    HttpRequestType.DrmLicenseWidevine,
                    HttpRequestType.DrmLicenseNagraConnect,
                    HttpRequestType.DrmLicensePlayReady,
                    HttpRequestType.KeyHlsAes,
                    HttpRequestType.HlsInterstitialsAssetList,
                    HttpRequestType.Unknown,
                )
            } else {
                // The decoded list replaces the default list entirely; the two are not merged.
                copyOfHttpResponseTypesToPreprocess!!
            },
            enableDrmLicenseRenewRetry = if ((seen0 and 67_108_864) == 0) {
                false
            } else {
                copyOfEnableDrmLicenseRenewRetry
            },
            constantBitrateSeekingEnabled = if ((seen0 and 134_217_728) == 0) {
                false
            } else {
                copyOfConstantBitrateSeekingEnabled
            },
            forceIncreasingHlsSegmentIndex = if ((seen0 and 268_435_456) == 0) {
                false
            } else {
                copyOfForceIncreasingHlsSegmentIndex
            },
            doNotSwitchQualityOnHlsParts = if ((seen0 and 536_870_912) == 0) {
                false
            } else {
                copyOfDoNotSwitchQualityOnHlsParts
            },
            retryPlaybackConfig = RetryPlaybackConfig(),
            relaxedPeriodDiscardingForLiveStreams = if ((seen0 and 1_073_741_824) == 0) {
                // One of the few flags with a true default, along with indices 1, 9, 13 and 24.
                true
            } else {
                copyOfRelaxedPeriodDiscardingForLiveStreams
            },
            enableHlsInterstitials = if ((seen0 and Int.MIN_VALUE) == 0) {
                false
            } else {
                copyOfEnableHlsInterstitials
            },
        )
        return localDecodingTemp
    }

    /**
     * Writes elements in index order 0 to 31 and never writes retryPlaybackConfig. Each element is
     * skipped when the format does not request defaults and the value equals the default
     * deserialize would restore.
     */
    override fun serialize(
        encoder: Encoder,
        value: TweaksConfig,
    ) {
        // The one composite encoder writes every element and is closed by endStructure at the end.
        val localEncodeCompositeOutput = encoder.beginStructure(descriptor)
        // Example: 0.2 is skipped unless the format encodes defaults, while 0.5 gives a nonzero
        // comparison and is written.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.timeChangedInterval.compareTo(0.2) != 0) {
            localEncodeCompositeOutput.encodeDoubleElement(descriptor, 0, value.timeChangedInterval)
        }
        // Flags whose default is true are written only when false, the reverse of false-default
        // flags such as index 3.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 1) || !value.languagePropertyNormalization) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 1, value.languagePropertyNormalization)
        }
        // A nullable element with a null default is written only when non-null, unless defaults
        // are requested, in which case an explicit null goes out.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.localDynamicDashWindowUpdateInterval != null) {
            localEncodeCompositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                Double.serializer(),
                value.localDynamicDashWindowUpdateInterval,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.useFiletypeExtractorFallbackForHls) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 3, value.useFiletypeExtractorFallbackForHls)
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.useDrmSessionForClearPeriods) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 4, value.useDrmSessionForClearPeriods)
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.useDrmSessionForClearSources) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 5, value.useDrmSessionForClearSources)
        }
        // List equality is structural, so any empty list counts as the default and is skipped.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.devicesThatRequireSurfaceWorkaround != emptyList<DeviceDescription>()) {
            localEncodeCompositeOutput.encodeSerializableElement(
                descriptor,
                6,
                ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())),
                value.devicesThatRequireSurfaceWorkaround,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.discardAdsWhileCasting) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 7, value.discardAdsWhileCasting)
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.allowChunklessPreparationForHls) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 8, value.allowChunklessPreparationForHls)
        }
        // Default true, so written only when false.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 9) || !value.allowChunklessPreparationForHlsStreamingAds) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 9, value.allowChunklessPreparationForHlsStreamingAds)
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.enableFrameAboutToBeRenderedEvent) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 10, value.enableFrameAboutToBeRenderedEvent)
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.minForwardBufferLevelForQualityIncrease != null) {
            localEncodeCompositeOutput.encodeNullableSerializableElement(
                descriptor,
                11,
                Double.serializer(),
                value.minForwardBufferLevelForQualityIncrease,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.maxForwardBufferLevelForQualityDecrease != null) {
            localEncodeCompositeOutput.encodeNullableSerializableElement(
                descriptor,
                12,
                Double.serializer(),
                value.maxForwardBufferLevelForQualityDecrease,
            )
        }
        // Default true, so written only when false.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 13) || !value.enableMainContentDecodingDuringAds) {
            localEncodeCompositeOutput.encodeBooleanElement(descriptor, 13, value.enableMainContentDecodingDuringAds)
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 14) || value.assumeEmsgMetadataForHlsChunklessPreparations) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                14,
                value.assumeEmsgMetadataForHlsChunklessPreparations,
            )
        }
        // Set equality ignores order and implementation, so any empty set matches the default.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 15) || value.forceReuseVideoCodecReasons != emptySet<ForceReuseVideoCodecReason>()) {
            localEncodeCompositeOutput.encodeSerializableElement(
                descriptor,
                15,
                SetSerializer(
                    createSimpleEnumSerializer(
                        "com.bitmovin.player.api.ForceReuseVideoCodecReason",
                        ForceReuseVideoCodecReason.values(),
                    ),
                ),
                value.forceReuseVideoCodecReasons,
            )
        }
        // Skipped when null; when written, it uses the same nullable Double path as the decoder.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 16) || value.releasePlayerTimeout != null) {
            localEncodeCompositeOutput.encodeNullableSerializableElement(
                descriptor,
                16,
                Double.serializer(),
                value.releasePlayerTimeout,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 17) || value.detachSurfaceTimeout != null) {
            localEncodeCompositeOutput.encodeNullableSerializableElement(
                descriptor,
                17,
                Double.serializer(),
                value.detachSurfaceTimeout,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 18) || value.disableAudioTracksWhileInBackground) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                18,
                value.disableAudioTracksWhileInBackground,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 19) || value.disableVideoTracksWhileInBackground) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                19,
                value.disableVideoTracksWhileInBackground,
            )
        }
        // Uses the same contextual serializer with polymorphic fallback as deserialize, so both
        // directions agree on the encoded shape.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 20) || value.loadErrorFallbackConfig != null) {
            localEncodeCompositeOutput.encodeNullableSerializableElement(
                descriptor,
                20,
                // Contextual lookup, falling back to a nullable polymorphic serializer
                ContextualSerializer(
                    LoadErrorFallbackConfig::class,
                    PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>,
                    emptyArray(),
                ),
                value.loadErrorFallbackConfig,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 21) || value.reuseAdsLoaderAcrossImaAds) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                21,
                value.reuseAdsLoaderAcrossImaAds,
            )
        }
        // Skipped only when the value equals a freshly built BandwidthMeterType.Default() under
        // that class's equals.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 22) || value.bandwidthMeterType != BandwidthMeterType.Default()) {
            localEncodeCompositeOutput.encodeSerializableElement(
                descriptor,
                22,
                PolymorphicSerializer(BandwidthMeterType::class),
                value.bandwidthMeterType,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 23) || value.attemptVideoFreezeRecovery) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                23,
                value.attemptVideoFreezeRecovery,
            )
        }
        // Default true, so written only when false.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 24) || !value.parseSubtitlesDuringExtraction) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                24,
                value.parseSubtitlesDuringExtraction,
            )
        }
        // List equality is order-sensitive: the same 14 types in another order differ from the
        // default and are written.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 25) || value.httpResponseTypesToPreprocess != listOf(
                HttpRequestType.ManifestDash,
                HttpRequestType.ManifestHlsMaster,
                HttpRequestType.ManifestHlsVariant,
                HttpRequestType.ManifestSmooth,
                HttpRequestType.MediaAudio,
                HttpRequestType.MediaVideo,
                HttpRequestType.MediaSubtitles,
                HttpRequestType.MediaThumbnails,
                HttpRequestType.DrmLicenseWidevine,
                HttpRequestType.DrmLicenseNagraConnect,
                HttpRequestType.DrmLicensePlayReady,
                HttpRequestType.KeyHlsAes,
                HttpRequestType.HlsInterstitialsAssetList,
                HttpRequestType.Unknown,
            )
        ) {
            // Values go out by constant name under the HttpRequestType serial name, matching the
            // decoder.
            localEncodeCompositeOutput.encodeSerializableElement(
                descriptor,
                25,
                ListSerializer(
                    createSimpleEnumSerializer(
                        "com.bitmovin.player.api.network.HttpRequestType",
                        HttpRequestType.values(),
                    ),
                ),
                value.httpResponseTypesToPreprocess,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 26) || value.enableDrmLicenseRenewRetry) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                26,
                value.enableDrmLicenseRenewRetry,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 27) || value.constantBitrateSeekingEnabled) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                27,
                value.constantBitrateSeekingEnabled,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 28) || value.forceIncreasingHlsSegmentIndex) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                28,
                value.forceIncreasingHlsSegmentIndex,
            )
        }
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 29) || value.doNotSwitchQualityOnHlsParts) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                29,
                value.doNotSwitchQualityOnHlsParts,
            )
        }
        // Index 30 defaults to true, so it is written only when false.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 30) || !value.relaxedPeriodDiscardingForLiveStreams) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                30,
                value.relaxedPeriodDiscardingForLiveStreams,
            )
        }
        // Last element; adding one means extending the descriptor, the decode branches, the
        // constructor call and this sequence with the same index.
        if (localEncodeCompositeOutput.shouldEncodeElementDefault(descriptor, 31) || value.enableHlsInterstitials) {
            localEncodeCompositeOutput.encodeBooleanElement(
                descriptor,
                31,
                value.enableHlsInterstitials,
            )
        }
        // Closes the object once every element above has been written or skipped.
        localEncodeCompositeOutput.endStructure(descriptor)
    }
}
