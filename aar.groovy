// Run by gmavenplus-plugin:execute (it resolves the TEST class path first, so `project.artifacts`
// holds every transitive dependency, AARs included). For each AAR:
//   1. unzip it once to target/aar/<groupId>_<artifactId>/
//   2. point the Maven artifact at its classes.jar and mark it "added to class path", so the
//      kotlin/javac compile and Surefire class paths pick it up like any jar (scope kept as is);
// then run Debian's aapt once over app res + every AAR's res to
//   3. generate R.java for the app's packages AND every AAR package (same ids: --extra-packages),
//   4. build the resource apk Robolectric loads (binary resources), and
//   5. write com/android/tools/test_config.properties onto the test class path.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def extraPackages = (project.properties['android.extraPackages'] ?: '').split(/[,:\s]+/).findAll { it } as List
def manifest = new File(base, project.properties['android.manifest'] ?: 'src/main/AndroidManifest.xml')
def appRes = new File(base, project.properties['android.res'] ?: 'src/main/res')
def frameworkRes = project.properties['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
def aapt = project.properties['android.aapt'] ?: 'aapt'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
        }
    }
}


// ---- sources: src/main/java less the files the pom keeps out of the build (<build.excluded>) -------
// The kept files are mirrored into target/main-src, which kotlinc and javac compile.
def srcRoot = new File(base, 'src/main/java')
def mirror = new File(project.build.directory, 'main-src')
def excluded = (project.properties['build.excluded'] ?: '').split(/\s+/).findAll { it }.collect { pat ->
    java.nio.file.FileSystems.default.getPathMatcher('glob:' + pat)
}
def kept = [] as Set
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath())
    if (excluded.any { it.matches(rel) }) return
    kept << rel.toString()
    def out = new File(mirror, rel.toString())
    if (!out.exists() || out.lastModified() != f.lastModified() || out.length() != f.length()) {
        out.parentFile.mkdirs(); out.bytes = f.bytes; out.setLastModified(f.lastModified())
    }
}
if (mirror.isDirectory()) mirror.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(mirror.toPath().relativize(f.toPath()).toString() in kept)) f.delete()
}
project.compileSourceRoots.remove(srcRoot.path)
project.addCompileSourceRoot(mirror.path)
// stubs/ holds the stand-ins for what is not the app's (see the README): test sources
project.addTestCompileSourceRoot(new File(base, 'stubs').path)

def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.extension = 'jar'
classpathHandler.language = 'java'
classpathHandler.addedToClasspath = true

def libs = []   // [dir, package, scope]
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.source')
    if (!stamp.exists() || stamp.text != a.file.absolutePath) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        stamp.text = a.file.absolutePath
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {   // resource-only AARs: give the class path an empty jar
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    // jars bundled inside the AAR (libs/*.jar, e.g. emoji2's repackaged flatbuffers) go into one jar with classes.jar
    def bundled = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
    if (bundled) {
        def all = new File(dir, 'classes-all.jar')
        if (!all.exists()) {
            def seen = [] as Set
            new java.util.jar.JarOutputStream(new FileOutputStream(all)).withCloseable { jos ->
                ([classes] + bundled).each { j ->
                    new ZipFile(j).withCloseable { zf ->
                        zf.entries().findAll { !it.directory && seen.add(it.name) }.each { e ->
                            jos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                            zf.getInputStream(e).withCloseable { jos << it }
                            jos.closeEntry()
                        }
                    }
                }
            }
        }
        classes = all
    }
    a.file = classes
    a.artifactHandler = classpathHandler
    def m = new File(dir, 'AndroidManifest.xml')
    def pkg = m.exists() ? (m.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    libs << [dir: dir, pkg: pkg, scope: a.scope, id: "${a.groupId}:${a.artifactId}:${a.version}"]
}

// ---- resources -----------------------------------------------------------------------------------
def main = libs.findAll { it.scope != 'test' }
def genR = new File(target, 'generated-sources/r')
def resApk = new File(target, 'resources.ap_')
def resWork = new File(target, 'aar-res')   // sanitized copies of AAR res (see below)

// Debian's aapt is Android 10's: it knows no framework attribute newer than API 29, and some AAR
// values files use them (android:lStar, API 31). Drop such lines from a copy of the AAR res.
def unknownAttrs = (project.properties['android.dropAttrs'] ?: 'android:lStar').split(/[,\s]+/).findAll { it }
def resDirs = []
main.each { lib ->
    def res = new File(lib.dir, 'res')
    if (!res.isDirectory()) return
    def copy = new File(resWork, lib.dir.name)
    def stamp = new File(copy, '.source')
    if (!stamp.exists() || stamp.text != lib.id) {
        copy.deleteDir(); copy.mkdirs()
        res.eachFileRecurse { f ->
            def rel = res.toPath().relativize(f.toPath()).toString()
            def out = new File(copy, 'res/' + rel)
            if (f.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.getText('UTF-8')
                    .readLines().findAll { l -> !unknownAttrs.any { l.contains('"' + it + '"') } }.join('\n')
                // aapt2-only shorthand that aapt 1 rejects ("Found tag id where item is expected")
                text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
                out.setText(text, 'UTF-8')
            } else {
                out.bytes = f.bytes
            }
        }
        stamp.text = lib.id
    }
    resDirs << new File(copy, 'res')
}
def packages = (extraPackages + main.findAll { it.pkg && new File(it.dir, 'R.txt').with { f -> f.exists() && f.length() > 0 } }*.pkg).unique()

def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes, '-J', genR.path, '-F', resApk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (packages) cmd += ['--extra-packages', packages.join(':')]

// skip aapt when nothing changed
def inputsKey = (cmd.join(' ') + (appRes.isDirectory() ? appRes.listFiles().collect { d -> d.listFiles()*.lastModified() }.flatten().sum() : '') + manifest.lastModified()).md5()
def keyFile = new File(target, 'aapt.key')
if (!(keyFile.exists() && keyFile.text == inputsKey && resApk.exists())) {
    genR.deleteDir(); genR.mkdirs()
    def p = cmd.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    p.consumeProcessOutput(out, err)
    if (p.waitFor() != 0) {
        throw new org.apache.maven.plugin.MojoExecutionException("aapt failed:\n" + err + out)
    }
    keyFile.text = inputsKey
    log.info("aapt: R for ${packages.size()} packages from ${resDirs.size()} AAR res dirs -> ${resApk.name}")
}
project.addCompileSourceRoot(genR.path)

// ---- Robolectric's build-system hook -------------------------------------------------------------
def props = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
props.parentFile.mkdirs()
props.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${resApk.absolutePath}
android_custom_package=${(manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]}
"""
log.info("AAR: ${libs.size()} on the class path (${main.size()} main, ${libs.size() - main.size()} test)")
