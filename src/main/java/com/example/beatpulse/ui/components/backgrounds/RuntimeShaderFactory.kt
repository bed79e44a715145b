/*
 * Builds the two runtime shaders used by the animated backgrounds, and needs API 33. No uniform is
 * set here, so callers must set every uniform before drawing, including the pixel resolution that
 * both shaders divide fragment coordinates by. createShader paints a drifting, warped noise fog
 * tinted from three palette colours. createPulseShader paints a ring-modulated radial glow over a
 * two-colour gradient.
 */
package com.example.beatpulse.ui.components.backgrounds

import android.graphics.RuntimeShader
import androidx.annotation.RequiresApi

/**
 * Holds no state. Each call builds a new RuntimeShader, so callers keep the instance, as
 * SandsFlowShader does with remember.
 */
internal object RuntimeShaderFactory {
    /**
     * The caller sets iTime, iBass and iTreble as floats, iResolution as width and height in
     * pixels, and uColor1 to uColor3. The colours are declared layout(color), so values passed
     * with setColorUniform are treated as colours rather than raw numbers. Every pixel is returned
     * fully opaque.
     */
    @RequiresApi(33)
    fun createShader(): RuntimeShader {
        // Coordinates are centred to -1..1 and widened by the aspect ratio so the noise is not
        // stretched. Time plus treble shifts the sample point. Bass scales the pattern by 0.8 +
        // 1.2 × iBass, so bass 0 gives 0.8 and bass 1 gives 2.0. Two layers of three-octave noise
        // warp the point before the final value val is sampled. Octave weights sum to 0.87, so val
        // stays below 0.87 and uColor3 is never fully reached. Colours are mixed in Oklab space
        // and converted back to sRGB. Brightness is then boosted by val³ × (0.5 + 0.7 × iBass);
        // with val 0.8 and bass 0 that is ×1.256.
        return RuntimeShader("\n    uniform float iTime;\n    uniform float iBass; // Изменили имя на более понятное\n    uniform float iTreble;\n    layout(color) uniform vec3 uColor1;\n    layout(color) uniform vec3 uColor2;\n    layout(color) uniform vec3 uColor3;\n    uniform vec2 iResolution;\n\n    // Хеш-функция для шума\n    float ihash(float n) {\n        return fract(sin(n) * 43758.5453123);\n    }\n\n    // Трилинейный шум\n    float noise(in vec3 x) {\n        vec3 p = floor(x);\n        vec3 f = fract(x);\n        f = f * f * (3.0 - 2.0 * f);\n        float n = p.x + p.y * 57.0 + 113.0 * p.z;\n        float res = mix(mix(mix(ihash(n + 0.0), ihash(n + 1.0), f.x),\n                            mix(ihash(n + 57.0), ihash(n + 58.0), f.x), f.y),\n                        mix(mix(ihash(n + 113.0), ihash(n + 114.0), f.x),\n                            mix(ihash(n + 170.0), ihash(n + 171.0), f.x), f.y), f.z);\n        return res;\n    }\n\n    // Фрактальный шум (Фрактальный шум / плавное движение)\n    float fbm(vec3 p) {\n        float f = 0.5000 * noise(p); p = p * 2.01 + 150.0;\n        f += 0.2500 * noise(p); p = p * 2.02 + 280.0;\n        f += 0.12 * noise(p);\n        return f;\n    }\n\n    vec3 linear_srgb_to_oklab(vec3 c) {\n        float l = 0.4122214708 * c.r + 0.5363325363 * c.g + 0.0514459929 * c.b;\n        float m = 0.2119034982 * c.r + 0.6806995451 * c.g + 0.1073969566 * c.b;\n        float s = 0.0883024619 * c.r + 0.2817188376 * c.g + 0.6299787005 * c.b;\n        float l_ = pow(l, 1.0 / 3.0);\n        float m_ = pow(m, 1.0 / 3.0);\n        float s_ = pow(s, 1.0 / 3.0);\n        return vec3(\n                0.2104542553 * l_ + 0.7936177850 * m_ - 0.0040720468 * s_,\n                1.9779984951 * l_ - 2.4285922050 * m_ + 0.4505937099 * s_,\n                0.0259040371 * l_ + 0.7827717662 * m_ - 0.8086757660 * s_\n        );\n    }\n\n    vec3 oklab_to_linear_srgb(vec3 c) {\n        float l_ = c.x + 0.3963377774 * c.y + 0.2158037573 * c.z;\n        float m_ = c.x - 0.1055613458 * c.y - 0.0638541728 * c.z;\n        float s_ = c.x - 0.0894841775 * c.y - 1.2914855480 * c.z;\n\n        float l = l_ * l_ * l_;\n        float m = m_ * m_ * m_;\n        float s = s_ * s_ * s_;\n\n        return vec3(\n                +4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s,\n                -1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s,\n                -0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s\n        );\n    }\n\n    vec3 srgb_to_oklab(vec3 c) {\n        c = mix(c / 12.92, pow((c + 0.055) / (1.0 + 0.055), vec3(2.4)), step(0.04045, c));\n        return linear_srgb_to_oklab(c);\n    }\n\n    vec3 oklab_to_srgb(vec3 c) {\n        c = oklab_to_linear_srgb(c);\n        return mix(c * 12.92, (pow(c, vec3(1.0 / 2.4)) * (1.0 + 0.055)) - 0.055, step(0.0031308, c));\n    }\n\n\n\n    half4 main(vec2 fragCoord) {\n        vec2 uv = fragCoord / iResolution;\n\n        // --- ЛОГИКА ПОЛЯ ---\n        // Работаем в квадратном пространстве, чтобы туман не был растянутым\n        vec2 p = uv * 2.0 - 1.0;\n        p.x *= iResolution.x / iResolution.y;\n\n        // Скорость движения зависит от Treble (тишина/объем)\n        float drift = iTime * 0.1 + (iTreble * 0.2);\n\n        vec2 sampleOffset = vec2(drift, drift * 0.3);\n\n        // Искажение координат для \"не-линейности\"\n        // Используем iBass для мягкого сжатия\n        vec2 distortedP = p * (0.8 + iBass * 1.2);\n\n        // 2. ИСКАЖЕНИЕ (Domain Warping)\n        // Используем p и drift (который бежит вправо), а не p + drift\n        vec2 q = vec2(\n           fbm(vec3(distortedP + sampleOffset, iTime * 0.05)),\n           fbm(vec3(distortedP * 1.2 + vec2(5.0, 2.0) + sampleOffset, iTime * 0.05))\n        );\n\n        // Итоговый сдвиг (Rn)\n        vec2 r = vec2(\n            fbm(vec3(distortedP + q * 2.0 + vec2(1.7, 9.2) + sampleOffset, iTime * 0.08)) + (iBass * 0.3),\n            fbm(vec3(distortedP + q * 2.0 + vec2(8.3, 2.8) + sampleOffset, iTime * 0.09)) + (iBass * 0.2)\n        );\n\n        // Получаем итоговое значение цвета по фрактальным моделям\n        float val = fbm(vec3(p + r * 1.5 + sampleOffset, iTime * 0.1));\n\n        // --- ЦВЕТОКОРРЕКЦИЯ (Oklab) ---\n        vec3 c1 = srgb_to_oklab(uColor1);\n        vec3 c2 = srgb_to_oklab(uColor2);\n        vec3 c3 = srgb_to_oklab(uColor3);\n\n        // Смешиваем цвета на основе val.\n        vec3 finalColor = mix(c1, c2, smoothstep(0.2, 0.6, val));\n        finalColor = mix(finalColor, c3, smoothstep(0.6, 0.9, val));\n\n        // Меньше bloom = меньше ярких пятен, больше целостного градиента\n        float bloom = pow(val, 3.0) * (0.5 + iBass * 0.7);\n        vec3 bloomColor = oklab_to_srgb(finalColor);\n\n        // Итоговый результат\n        vec3 mappedColor = bloomColor + bloomColor * bloom;\n\n        return half4(mappedColor, 1.0);\n    }\n")
    }

    /**
     * The pulse shader of the themed backgrounds: a radial glow at the visualizer's height that
     * swells with the audio level, over a gradient of the palette's colours.
     */
    @RequiresApi(33)
    fun createPulseShader(): RuntimeShader = RuntimeShader(
        """
        uniform float2 uResolution;
        uniform float uTime;
        uniform float uLevel;
        uniform float uSpread;
        uniform float uIntensity;
        uniform float uFollow;
        uniform float uOffsetY;
        uniform half4 uColor1;
        uniform half4 uColor2;
        uniform half4 uColor3;

        half4 main(float2 fragCoord) {
            float2 uv = fragCoord / uResolution;
            float2 p = uv - float2(0.5, 0.5 - uOffsetY);
            p.x *= uResolution.x / uResolution.y;
            float d = length(p);
            float ring = 0.5 + 0.5 * sin(d * 14.0 - uTime * 3.0);
            float glow = exp(-d * (4.0 - clamp(uSpread + uLevel, 0.0, 2.0) * 1.5));
            half4 base = mix(uColor1, uColor2, clamp(uv.y + 0.15 * sin(uTime + uv.x * 3.0), 0.0, 1.0));
            half4 col = mix(base, uColor3, clamp(ring * glow * (0.3 + uLevel), 0.0, 1.0));
            float light = 0.3 + glow * (0.5 + 0.5 * uIntensity) + uLevel * 0.3;
            return half4(col.rgb * light, 1.0);
        }
        """
    )
}
