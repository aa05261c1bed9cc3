#!/usr/bin/env bash
# Starts the program: builds the portlet war, the JReport Server stand-in and the
# portal launcher, starts the stand-in (127.0.0.1:8888) in the background and the
# portal (Pluto 2.0.3 in embedded Tomcat) in the foreground; Ctrl-C stops both.
# Page: http://127.0.0.1:${PORTAL_PORT:-8080}/pluto/portal/JReport (admin/admin, guest/guest)
set -eu
cd "$(dirname "$0")/.."
T=$PWD/target
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$T/test.classpath"
mvn -q -B dependency:copy -Dartifact=org.apache.portals.pluto:pluto-portal:2.0.3:war -DoutputDirectory="$T"
mvn -q -B -f stubs/portal/pom.xml package
mvn -q -B -f stubs/portal/pom.xml dependency:build-classpath -Dmdep.outputFile="$T/portal.classpath"

java -cp "$T/test-classes:$T/classes:$(cat "$T/test.classpath")" jrserver.JReportServerStandIn \
	>"$T/jrserver.log" 2>&1 &
echo $! >"$T/jrserver.pid"
trap 'kill "$(cat "$T/jrserver.pid")" 2>/dev/null; rm -f "$T/jrserver.pid"' EXIT
until (echo >/dev/tcp/127.0.0.1/8888) 2>/dev/null; do
	kill -0 "$(cat "$T/jrserver.pid")" 2>/dev/null || { echo "JReport Server stand-in failed: $T/jrserver.log" >&2; exit 1; }
	sleep 1
done

java --add-opens java.base/java.lang=ALL-UNNAMED -Dportal.port="${PORTAL_PORT:-8080}" \
	-cp "stubs/portal/target/classes:$(cat "$T/portal.classpath")" portal.PortalLauncher \
	"$T/pluto-portal-2.0.3.war" "$T/jreport-portlet-1.0-SNAPSHOT.war" "$T/portal-work"
